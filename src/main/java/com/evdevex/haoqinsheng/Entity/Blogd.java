/*
 * Holds one post as shown in the music square, expert pages, the user's posts and favourites.
 * Every field is a string except pic, a list of Url_entity images. Codes such as type, collect and
 * isreprint are compared as text, like "1". Because it is Serializable it can travel in an Intent
 * or Bundle, which needs the pic list and its Url_entity elements to be serializable too.
 */
package com.evdevex.haoqinsheng.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * 动态/帖子（音乐广场、达人、我的发帖、我的收藏）
 */
public class Blogd implements Serializable {
	/**
	 * Post id. For a repost, reprintId points at the source post, with "0" meaning an original
	 * post.
	 */
	private String id;
	/** 发帖人id */
	private String uid;
	/** 收藏的照片id */
	private String pid;
	/** 分类id */
	private String sid;
	/** 1视频 2音乐 3图片 4乐谱 5讨论 6日志 */
	private String type;
	/** 分类名 */
	private String typename;
	/**
	 * title, descr and content are separate texts; a repost's source text is in reprintContent.
	 */
	private String title;
	private String descr;
	private String content;
	/** 发帖人 */
	private String name;
	/** 发帖人身份 */
	private String cname;
	/** 发帖人头像 */
	private String photo;
	/** 发帖时间 */
	private String ctime;
	/**
	 * The poster's city, as text.
	 */
	private String city;
	/** 评论数 */
	private String commnum;
	/** 转发数 */
	private String reprnum;
	/** 1：已收藏 */
	private String collect;
	/** 1：转发帖 */
	private String isreprint;
	/** 转发来源id，"0"为原帖 */
	private String reprintId;
	/** 转发来源用户 */
	private String reprintUname;
	/** 转发内容 */
	private String reprintContent;
	/**
	 * Video id; its cover image is in videopic.
	 */
	private String videoid;
	/** 视频封面 */
	private String videopic;
	/** 图片 */
	private List<Url_entity> pic;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescr() {
		return descr;
	}

	public void setDescr(String descr) {
		this.descr = descr;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCommnum() {
		return commnum;
	}

	public void setCommnum(String commnum) {
		this.commnum = commnum;
	}

	/**
	 * Counts arrive as strings, so callers parse commnum and reprnum before doing any arithmetic.
	 */
	public String getReprnum() {
		return reprnum;
	}

	public void setReprnum(String reprnum) {
		this.reprnum = reprnum;
	}

	public String getCollect() {
		return collect;
	}

	public void setCollect(String collect) {
		this.collect = collect;
	}

	/**
	 * isreprint equal to "1" marks a repost; reprintUname and reprintContent then describe its
	 * source.
	 */
	public String getIsreprint() {
		return isreprint;
	}

	public void setIsreprint(String isreprint) {
		this.isreprint = isreprint;
	}

	public String getReprintId() {
		return reprintId;
	}

	public void setReprintId(String reprintId) {
		this.reprintId = reprintId;
	}

	public String getReprintUname() {
		return reprintUname;
	}

	public void setReprintUname(String reprintUname) {
		this.reprintUname = reprintUname;
	}

	public String getReprintContent() {
		return reprintContent;
	}

	public void setReprintContent(String reprintContent) {
		this.reprintContent = reprintContent;
	}

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public String getVideopic() {
		return videopic;
	}

	public void setVideopic(String videopic) {
		this.videopic = videopic;
	}

	public List<Url_entity> getPic() {
		return pic;
	}

	/**
	 * Stores the list reference, not a copy.
	 */
	public void setPic(List<Url_entity> pic) {
		this.pic = pic;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order; pic prints through the list's own toString.
		return "Blogd [id=" + id + ", uid=" + uid + ", pid=" + pid + ", sid=" + sid
				+ ", type=" + type + ", typename=" + typename + ", title=" + title + ", descr=" + descr
				+ ", content=" + content + ", name=" + name + ", cname=" + cname + ", photo=" + photo
				+ ", ctime=" + ctime + ", city=" + city + ", commnum=" + commnum + ", reprnum=" + reprnum
				+ ", collect=" + collect + ", isreprint=" + isreprint + ", reprintId=" + reprintId + ", reprintUname=" + reprintUname
				+ ", reprintContent=" + reprintContent + ", videoid=" + videoid + ", videopic=" + videopic + ", pic=" + pic + "]";
	}
}
