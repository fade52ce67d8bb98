/*
 * Maps a news entry to CFT_NEWS. The local id is generated on save and is separate from the
 * platform's own id kept in newsId.
 */
package com.veldanex.server.po;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * News entry synchronised from the platform; newsId is the platform's id.
 */
@Entity
@Table(name = "CFT_NEWS")
public class News implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String newsId;
	private String title;
	private Date createTime;

	public News() {
	}

	@Id
	@Column(name = "id", length = 32)
	@GeneratedValue(generator = "UUDI_KEY")
	@GenericGenerator(name = "UUDI_KEY", strategy = "uuid.hex")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Limited to 32 characters. No uniqueness is declared, so storing the same platform id twice
	 * is not rejected here.
	 */
	@Column(name = "NEWS_ID", length = 32)
	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	@Column(name = "TITLE", length = 200)
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Column(name = "CREATE_TIME")
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
