/*
 * Plain serializable holder for a book's descriptive metadata, kept as unparsed strings. Every
 * field stays null until its setter runs, and setting a value replaces any earlier one.
 */
package com.bridefen.android.reader.commonitem;

import java.io.Serializable;

/**
 * content.opf中的metadata
 */
public class MetadataDtd implements Serializable {

	/**
	 * Fixed at 1, so serialized instances can still be read after compatible field changes.
	 * Changing it makes previously serialized objects fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String language;
	private String identifier;
	private String subject;
	private String description;
	private String creator;
	private String publisher;
	private String rights;
	private String date;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public void setRights(String rights) {
		this.rights = rights;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

}
