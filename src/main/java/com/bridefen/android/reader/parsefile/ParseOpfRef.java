/*
 * Builds an OpfDtd from an OPF package document as a SAX handler, while the caller reads the
 * public fields after parsing. A stack of open element names lets each callback check an element's
 * parent. Dublin Core text goes into metadata, and dmm layout attributes and version go into
 * layoutDtd. Manifest items, with one level of nested items, go into manifest, and spine itemrefs
 * go into spine. endElement attaches each finished section to opfDtd when it is a direct child of
 * the root. State accumulates in the instance, so one handler suits one document.
 */
package com.bridefen.android.reader.parsefile;

import com.bridefen.android.reader.commonitem.DMMLayoutDtd;
import com.bridefen.android.reader.commonitem.ManifestDtd;
import com.bridefen.android.reader.commonitem.ManifestItemDtd;
import com.bridefen.android.reader.commonitem.MetadataDtd;
import com.bridefen.android.reader.commonitem.OpfDtd;
import com.bridefen.android.reader.commonitem.Spine;

import java.io.StringReader;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * XML解析sax方式解析opf文件,将对象取出，值设置
 */
public class ParseOpfRef extends DefaultHandler {
	// 当前已打开的标签名栈
	private Stack<String> tagNameStack = new Stack<String>();
	/**
	 * Text of the current element; it is cleared at every start and end tag.
	 */
	public String textContent = "";
	/**
	 * Name of the element most recently opened; it is not cleared at end tags, so text after a
	 * closing tag is checked against it, and the emptiness checks ignore such whitespace.
	 */
	public String ElementName = "";
	public OpfDtd opfDtd = null;
	public MetadataDtd metadata = null;
	public ManifestDtd manifest = null;
	public Spine spine = null;
	public DMMLayoutDtd layoutDtd = null;

	/**
	 * 文档进行解析时，读取内容的方法
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may deliver one text node in several chunks, so the chunks are appended until the
		// next tag opens or closes.
		this.textContent += new String(ch, start, length);
		if(metadata==null){
			metadata = new MetadataDtd();
		}
		// Each chunk stores the text gathered so far, untrimmed. For example, chunks "Ab" then "c"
		// set the title to "Ab" and then "Abc", so the last call leaves the full text.
		if (ElementName.equals("dc:title") && !(textContent.trim().equals(""))) {
			metadata.setTitle(textContent);
		}
		if (ElementName.equals("dc:language")
				&& !(textContent.trim().equals(""))) {
			metadata.setLanguage(textContent);
		}
		if (ElementName.equals("dc:identifier")
				&& !(textContent.trim().equals(""))) {
			metadata.setIdentifier(textContent);
		}
		if (ElementName.equals("dc:subject")
				&& !(textContent.trim().equals(""))) {
			metadata.setSubject(textContent);
		}
		if (ElementName.equals("dc:description")
				&& !(textContent.trim().equals(""))) {
			metadata.setDescription(textContent);
		}
		if (ElementName.equals("dc:creator")
				&& !(textContent.trim().equals(""))) {
			metadata.setCreator(textContent);
		}
		if (ElementName.equals("dc:publisher")
				&& !(textContent.trim().equals(""))) {
			metadata.setPublisher(textContent);
		}
		if (ElementName.equals("dc:rights")
				&& !(textContent.trim().equals(""))) {
			metadata.setRights(textContent);
		}
		if (ElementName.equals("dc:date")
				&& !(textContent.trim().equals(""))) {
			metadata.setDate(textContent);
		}
		// The version counts only when its parent on the stack is dmm. layoutDtd is non-null only
		// after a dmm start tag.
		if(ElementName.equals("version")&&tagNameStack.size()>1&&"dmm".equalsIgnoreCase(tagNameStack.get(tagNameStack.size()-2))){
			if(layoutDtd!=null){
				layoutDtd.setVersion(textContent);
			}
		}
	}

	/**
	 * 文档解析完成之后的方法
	 */
	@Override
	public void endDocument() {
	}

	/**
	 * 当一个元素标签（如：<table>）解析完成之后调用的方法
	 */
	@Override
	public void endElement(String uri, String localName, String name) {
		// A parser that is not namespace-aware passes an empty localName, so the qualified name,
		// such as "dc:title", is used instead. This keeps the prefixed comparisons in characters
		// working.
		if (localName == null || localName.length() <= 0) {
			localName = name;
		}
		// The closing element is still on the stack here, so a size of 2 means it sits directly
		// under the root, whose name must end with "package", for example "opf:package".
		if ("metadata".equals(localName)&&tagNameStack.size()==2&&tagNameStack.get(tagNameStack.size()-2).endsWith("package")){
			opfDtd.setMetadata(metadata);
		}
		if ("dmm".equals(localName)&&tagNameStack.size()==2&&tagNameStack.get(tagNameStack.size()-2).endsWith("package")){
			opfDtd.setLayoutDtd(layoutDtd);
		}
		if("manifest".equals(localName)&&tagNameStack.size()==2&&tagNameStack.get(tagNameStack.size()-2).endsWith("package")){
			opfDtd.setManifest(manifest);
		}
		if("spine".equals(localName)&&tagNameStack.size()==2&&tagNameStack.get(tagNameStack.size()-2).endsWith("package")){
			opfDtd.setSpine(spine);
		}
		// Clearing here keeps the whitespace that follows a closing tag out of the next element's
		// text.
		textContent = "";
		if (localName != null && localName.length() > 0) {
			// Pops under the same condition startElement pushes with, so the stack stays balanced.
			tagNameStack.pop();
		}
	}

	@Override
	public void endPrefixMapping(String arg0) {

	}

	// 不加载外部实体
	@Override
	public InputSource resolveEntity(String arg0, String arg1) {
		// Every external entity resolves to empty input, so the parser reads no DTD or outside
		// file.
		return new InputSource(new StringReader(""));
	}


	@Override
	public void startDocument() {

	}

	/**
	 * 元素标签开始解析时调用的方法
	 */
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		if (localName == null || localName.length() <= 0) {
			localName = name;
		}
		if (localName != null && localName.length() > 0) {
			tagNameStack.push(localName);
		}
		ElementName = localName;
		textContent = "";
		if(opfDtd==null){
			opfDtd=new OpfDtd();
		}
		// Each dmm start tag replaces layoutDtd, so a second dmm section discards the first.
		if(localName.equals("dmm")){
			layoutDtd=new DMMLayoutDtd();
		}
		// A size above 2 means dmm is below the root. A non-numeric width, height or dpi throws
		// NumberFormatException from parseInt and aborts the parse.
		if(localName.equals("layout")&&tagNameStack.size()>2&&"dmm".equalsIgnoreCase(tagNameStack.get(tagNameStack.size()-2))){
			if(layoutDtd!=null){
				for (int i = 0; i < attributes.getLength(); i++) {
					if(attributes.getLocalName(i).equals("width")){
						layoutDtd.setLayoutWidth(Integer.parseInt(attributes.getValue(i)));
					}else if(attributes.getLocalName(i).equals("height")){
						layoutDtd.setLayoutHeight(Integer.parseInt(attributes.getValue(i)));
					}else if(attributes.getLocalName(i).equals("orientation")){
						layoutDtd.setOrientation(attributes.getValue(i));
					}else if(attributes.getLocalName(i).equals("dpi")){
						layoutDtd.setDpi(Integer.parseInt(attributes.getValue(i)));
					}
				}
			}
		}
		// Only the first manifest tag creates the object, so later manifest sections add to the
		// same one.
		if(localName.equals("manifest")&&manifest==null){
			manifest=new ManifestDtd();
		}
		// An item directly under manifest is a top-level entry. Its href is also added to the
		// manifest's ref list. Its media-type overwrites the manifest-wide value, so the last
		// item's type wins. firstpage is true only for "true" in any letter case.
		if(localName.equals("item")&&tagNameStack.size()>1&&"manifest".equalsIgnoreCase(tagNameStack.get(tagNameStack.size()-2))){
			ManifestItemDtd manifestItemDtd=new ManifestItemDtd();
			for (int i = 0; i < attributes.getLength(); i++) {
				if(attributes.getLocalName(i).equals("id")){
					manifestItemDtd.setId(attributes.getValue(i));
				}
				else if(attributes.getLocalName(i).equals("href")){
					manifest.addXmlRef(attributes.getValue(i));
					manifestItemDtd.setHref(attributes.getValue(i));
				}
				else if(attributes.getLocalName(i).equals("media-type")){
					manifest.setMedia_type(attributes.getValue(i));
					manifestItemDtd.setMediaType(attributes.getValue(i));
				}
				else if(attributes.getLocalName(i).equals("title")){
					manifestItemDtd.setTitle(attributes.getValue(i));
				}
				else if(attributes.getLocalName(i).equals("firstpage")){
					if("true".equalsIgnoreCase(attributes.getValue(i))){
						manifestItemDtd.setFirstPage(true);
					}else{
						manifestItemDtd.setFirstPage(false);
					}
				}
				else if(attributes.getLocalName(i).equals("thumbnail")){
					manifestItemDtd.setThumbnail(attributes.getValue(i));
				}
				else if(attributes.getLocalName(i).equals("type")){
					manifestItemDtd.setType(attributes.getValue(i));
				}
			}
			manifest.addManifestItem(manifestItemDtd);
		}
		// An item inside a top-level item is attached as a child of the most recently added
		// top-level item. Items nested deeper than that are skipped, but nested hrefs still go
		// into the manifest's ref list.
		if(localName.equals("item")&&tagNameStack.size()>2&&"item".equalsIgnoreCase(tagNameStack.get(tagNameStack.size()-2))&&"manifest".equalsIgnoreCase(tagNameStack.get(tagNameStack.size()-3))){
			ManifestItemDtd manifestItemDtd=new ManifestItemDtd();
			for (int i = 0; i < attributes.getLength(); i++) {
				if(attributes.getLocalName(i).equals("id")){
					manifestItemDtd.setId(attributes.getValue(i));
				}
				else if(attributes.getLocalName(i).equals("href")){
					manifest.addXmlRef(attributes.getValue(i));
					manifestItemDtd.setHref(attributes.getValue(i));
				}
				else if(attributes.getLocalName(i).equals("media-type")){
					manifest.setMedia_type(attributes.getValue(i));
					manifestItemDtd.setMediaType(attributes.getValue(i));
				}
				else if(attributes.getLocalName(i).equals("title")){
					manifestItemDtd.setTitle(attributes.getValue(i));
				}
				else if(attributes.getLocalName(i).equals("firstpage")){
					if("true".equalsIgnoreCase(attributes.getValue(i))){
						manifestItemDtd.setFirstPage(true);
					}else{
						manifestItemDtd.setFirstPage(false);
					}
				}
				else if(attributes.getLocalName(i).equals("thumbnail")){
					manifestItemDtd.setThumbnail(attributes.getValue(i));
				}
				else if(attributes.getLocalName(i).equals("type")){
					manifestItemDtd.setType(attributes.getValue(i));
				}
			}
			// A nested item with no preceding top-level item is dropped.
			if(manifest!=null&&manifest.getManifestItems()!=null&&manifest.getManifestItems().size()>0){
				manifest.getManifestItems().get(manifest.getManifestItems().size()-1).addChildItem(manifestItemDtd);
			}
		}
		// Reassigned on every start tag, so opfDtd refers to the manifest even when the end tag's
		// root check does not match.
		opfDtd.setManifest(manifest);
		if(spine==null){
			spine=new Spine();
		}
		// Each idref is appended in document order, which gives the spine's reading sequence. The
		// size check requires spine to be below the root.
		if(localName.equals("itemref")&&tagNameStack.size()>2&&"spine".equalsIgnoreCase(tagNameStack.get(tagNameStack.size()-2))){
			for (int i = 0; i < attributes.getLength(); i++) {
				if(attributes.getLocalName(i).equals("idref")){
					spine.addIdRef(attributes.getValue(i));
				}
			}
		}
	}

	@Override
	public void startPrefixMapping(String arg0, String arg1) {

	}

}
