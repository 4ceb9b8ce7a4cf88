/*
 * Describes one download task, both as a row of the task_info table and as a Serializable object.
 * It holds the source url, target filePath, fileLength, progress, resume and rename flags, and
 * display data such as name, iconUrl, userName, courseID and type. The state is kept as an int
 * code from 0 to 5 so the column stays numeric; setState encodes an xUtils HttpHandler.State and
 * getHttpHandlerState decodes it.
 */
package com.zendatec.oleducation.student.cache;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.http.HttpHandler;

import java.io.Serializable;

@Table(name = "task_info")
public class TaskInfo implements Serializable{

	/**
	 * Fixed value, so objects serialized earlier can still be read after the class changes.
	 */
	private static final long serialVersionUID = -8698228653535546443L;
	@Id(column = "id")
	private int id;
	@Column(column = "url")
	private String url;
	@Column(column = "filePath")
	private String filePath;
	@Column(column = "fileLength")
	private long fileLength;
	@Column(column = "progress")
	private long progress;
	/**
	 * Both flags start true for every new task until a setter clears them.
	 */
	@Column(column = "autoResume")
	private boolean autoResume = true;
	@Column(column = "autoRename")
	private boolean autoRename = true;
	@Column(column = "state")
	private int state;
	@Column(column = "extract")
	private boolean extract;
	@Column(column = "name")
	private String name;
	@Column(column = "iconUrl")
	private String iconUrl;
	@Column(column = "userName")
	private String userName;
	@Column(column = "courseID")
	private int courseID;
	/**
	 * The field is mtype but the column is type, and its accessors are getType and setType.
	 */
	@Column(column = "type")
	private int mtype;

	public TaskInfo() {
		// Stores code 4, so a task saved without an explicit state reads back as CANCELLED rather
		// than WAITING, which would be the int default 0.
		this.setState(HttpHandler.State.CANCELLED);
	}
	
	

	public int getCourseID() {
		return courseID;
	}



	public long getFileLength() {
		return fileLength;
	}



	public String getFilePath() {
		return filePath;
	}



	/**
	 * Decodes only its argument, not this task's field, so callers pass getState(); codes outside
	 * 0 to 5, such as 9 or -1, become FAILURE.
	 */
	public HttpHandler.State getHttpHandlerState(int state) {
		HttpHandler.State aState;
		switch (state) {
		case 0:
			aState = HttpHandler.State.WAITING;
			break;

		case 1:
			aState = HttpHandler.State.STARTED;
			break;

		case 2:
			aState = HttpHandler.State.LOADING;
			break;

		case 3:
			aState = HttpHandler.State.FAILURE;
			break;

		case 4:
			aState = HttpHandler.State.CANCELLED;
			break;

		case 5:
			aState = HttpHandler.State.SUCCESS;
			break;

		default:
			aState = HttpHandler.State.FAILURE;
			break;
		}
		return aState;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public int getId() {
		return id;
	}


	public String getName() {
		return name;
	}

	public long getProgress() {
		return progress;
	}

	public int getState() {
		return state;
	}


	public int getType() {
		return mtype;
	}

	public String getUrl() {
		return url;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public boolean isExtract() {
		return extract;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public void setCourseID(int courseID) {
		this.courseID = courseID;
	}

	public void setExtract(boolean extract) {
		this.extract = extract;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	/**
	 * These codes must match getHttpHandlerState, or saved states decode wrongly; a null argument
	 * throws NullPointerException at the switch.
	 */
	public void setState(HttpHandler.State state) {
		switch (state) {
		case WAITING:
			this.state = 0;
			break;

		case STARTED:
			this.state = 1;
			break;

		case LOADING:
			this.state = 2;
			break;

		case FAILURE:
			this.state = 3;
			break;

		case CANCELLED:
			this.state = 4;
			break;

		case SUCCESS:
			this.state = 5;
			break;

		default:
			// Constants not listed above are stored as 2, LOADING, while the decoder maps unknown
			// codes to FAILURE.
			this.state = 2;
			break;
		}
	}

	public void setType(int type) {
		this.mtype = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
