/*
 * One home-feed item as Gson parses it, plus fields the client sets through setters: video
 * playback time, score and the search-page flag. cellLayout picks the cell layout, and the Layout
 * interface names its known values. convertToMBlog and genTopicModel turn an item into the MBlog
 * and HotTopicModel types; they copy plain fields and share nested objects by reference.
 */
package com.sohu.auto.news.entity.home;

import com.google.gson.annotations.SerializedName;

import com.sohu.auto.base.entity.BaseEntity;
import com.sohu.auto.base.net.session.User;
import com.sohu.auto.news.entity.HotTopicModel;
import com.sohu.auto.news.entity.MBlog;
import com.sohu.auto.news.entity.PicDetailItem;
import com.sohu.auto.news.entity.WatchItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表模型
 * 
 */
public class HomeFeedModelV4 extends BaseEntity {
	/** 用于记录如果是视频,播放的时间 */
	public long videoCurrentTime;

	@SerializedName("car_structure")
	public String category; // 车辆类别

	@SerializedName("brand_name")
	public String brand; // 车型品牌

	@SerializedName("nation")
	public String nation;

	@SerializedName("pic_count")
	public int picCount; // 相册类全部item的数量(只有相册有的)

	@SerializedName("max_price_guide")
	public double maxPrice;

	@SerializedName("name")
	public String name;

	@SerializedName("price_reduction")
	public double priceReduction; // 降价幅度

	@SerializedName("album_type")
	public int albumType; // 相册的类型,当itemType为相册类时有效

	/**
	 * convertToMBlog reads this without a null check, so items passed to it must carry media_info.
	 */
	@SerializedName("media_info")
	private MediaInfo mediaInfo;

	@SerializedName("feed_id")
	public long feedId;

	/**
	 * Its url is only a fallback for convertToMBlog's mobileShareUrl; the top-level
	 * mobile_share_url wins when it is non-null.
	 */
	@SerializedName("share_info")
	private ShareInfo shareInfo;

	@SerializedName("user_info")
	private UserInfo userInfo;

	@SerializedName("cover")
	private String cover;

	@SerializedName("pic_focus")
	public String imageUrl;

	@SerializedName("title")
	private String title;

	@SerializedName("published_at")
	private long publishedAt;

	@SerializedName("item_id_str")
	public String itemIdStr;

	public List<WatchItemModel> recommendAuthorList; // 推荐关注的用户列表，用于在列表中的展示

	public List<HotTopicModel> hotTopicList; // 热帖列表

	private Label label;

	@SerializedName("mobile_share_url")
	public String mobileShareUrl;

	@SerializedName("item_id")
	private long itemId;

	@SerializedName("item_type")
	private String itemType;

	@SerializedName("video_info")
	private VideoInfo videoInfo; // 当item类型为视频的时候有用

	private List<HomeFeedImageModel> images; // 只在图片贴中有用

	/**
	 * Optional: convertToMBlog copies reply count, upvotes and upvote state only when this is
	 * non-null, and otherwise those MBlog fields keep their defaults.
	 */
	@SerializedName("comment_info")
	private CommentInfo commentInfo;

	/**
	 * convertToMBlog copies this into MBlog.layout; the Layout interface below names its known
	 * values.
	 */
	@SerializedName("cell_layout")
	private int cellLayout; // 用于实现cell内部的布局,在这个字段上区分!!!!!

	@SerializedName("content")
	private String content;

	private String uri;

	@SerializedName("link_info")
	private LinkInfo linkInfo;
	/* ------------------------用于客户端内部标识用------------------------------- */
	private int score;
	/**
	 * Like score, this is a client flag read through getIsFromSearchPage; Gson would fill it only
	 * from a key with exactly this name.
	 */
	private boolean isFromSearchPage; // 是否是搜索页

	@SerializedName("attention_rank")
	public String focusRank;

	@SerializedName("sales_rank")
	public String salesRank;

	/**
	 * Together with max_price_guide this gives the guide price range; both are doubles and stay 0
	 * when their keys are absent.
	 */
	@SerializedName("min_price_guide")
	public double minPrice;

	/**
	 * 目前的所有布局
	 * */
	public interface Layout {

		/**
		 * 普通媒体贴, 不带图, 带视频, 内容, 链接...
		 */
		int LAYOUT_0 = 0x0;

		/**
		 * 多张图片贴, 不带股票, 投票...
		 */
		int LAYOUT_1000 = 0x3e8;

		/**
		 * 多张图片贴, 带股票
		 * */
		int LAYOUT_1001 = 0x3e9;

		/**
		 * 多张图片贴, 带投票
		 * */
		int LAYOUT_1002 = 0x3ea;

		/**
		 * 多张图片贴, 不带文字贴
		 * */
		int LAYOUT_1003 = 0x3eb;

		/**
		 * 多张图片贴, 通知贴
		 * */
		int LAYOUT_1031 = 0x407;

		/** 4张图片并列 */
		int LAYOUT_3000 = 0xbb8;

		/** 新车贴 */
		int LAYOUT_5000 = 0x1388;

		/** 汽车人小程 */
		int LAYOUT_5001 = 0x1389;

		/** 新车贴样式2 */
		int LAYOUT_5002 = 0x138a;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public boolean getIsFromSearchPage() {
		return isFromSearchPage;
	}

	public void setIsFromSearchPage(boolean isFromSearchPage) {
		this.isFromSearchPage = isFromSearchPage;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	public String getItemIdStr() {
		return itemIdStr;
	}

	public void setItemIdStr(String itemIdStr) {
		this.itemIdStr = itemIdStr;
	}

	public int getCellLayout() {
		return cellLayout;
	}

	public void setCellLayout(int cellLayout) {
		this.cellLayout = cellLayout;
	}

	public long getPublishedAt() {
		return publishedAt;
	}

	public void setPublishedAt(long publishedAt) {
		this.publishedAt = publishedAt;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<HomeFeedImageModel> getImages() {
		return images;
	}

	public void setImages(List<HomeFeedImageModel> images) {
		this.images = images;
	}

	public MediaInfo getMediaInfo() {
		return mediaInfo;
	}

	public void setMediaInfo(MediaInfo mediaInfo) {
		this.mediaInfo = mediaInfo;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public CommentInfo getCommentInfo() {
		return commentInfo;
	}

	public void setCommentInfo(CommentInfo commentInfo) {
		this.commentInfo = commentInfo;
	}

	public VideoInfo getVideoInfo() {
		return videoInfo;
	}

	public void setVideoInfo(VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}

	public LinkInfo getLinkInfo() {
		return linkInfo;
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public void setLinkInfo(LinkInfo linkInfo) {
		this.linkInfo = linkInfo;
	}

	public Label getLabel() {
		return label;
	}

	public void setLabel(Label label) {
		this.label = label;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<WatchItemModel> getRecommendAuthorList() {
		return recommendAuthorList;
	}

	public void setRecommendAuthorList(List<WatchItemModel> recommendAuthorList) {
		this.recommendAuthorList = recommendAuthorList;
	}

	public List<HotTopicModel> getHotTopicList() {
		return hotTopicList;
	}

	public void setHotTopicList(List<HotTopicModel> hotTopicList) {
		this.hotTopicList = hotTopicList;
	}

	public long getVideoCurrentTime() {
		return videoCurrentTime;
	}

	public void setVideoCurrentTime(long videoCurrentTime) {
		this.videoCurrentTime = videoCurrentTime;
	}

	public int getAlbumType() {
		return albumType;
	}

	public void setAlbumType(int albumType) {
		this.albumType = albumType;
	}

	public int getPicCount() {
		return picCount;
	}

	public void setPicCount(int picCount) {
		this.picCount = picCount;
	}

	/**
	 * 将列表中的feed实体转换成Mblog实现类
	 * 
	 * @return
	 */
	public MBlog convertToMBlog() {
		// Builds a new MBlog on each call and does not modify this item.
		MBlog mblog = new MBlog();
		mblog.id = this.getItemId();
		mblog.layout = this.cellLayout;
		mblog.createTime = this.getPublishedAt();
		// Reply and upvote counts come from comment_info only when it is present.
		if (this.getCommentInfo() != null) {
			mblog.replyCount = this.getCommentInfo().count;
			mblog.agreeCount = this.getCommentInfo().getUpvote();
		}
		mblog.content = this.getContent();

		// The media account becomes the MBlog author: media id becomes userId, media name the
		// nickname, avatar the figure URL, and intro the audit description.
		User user = new User();
		MediaInfo mediaInfo = this.getMediaInfo();
		user.nickName = mediaInfo.getMediaName();
		user.userId = mediaInfo.getMediaId();
		user.figureUrl = mediaInfo.getMediaAvatar();
		user.auditDescription = mediaInfo.getMediaIntro();
		mblog.user = user;

		if (this.getCommentInfo() != null) {
			// The boolean upvote state is stored as an int flag, 1 for upvoted and 0 otherwise; it
			// keeps its default when comment_info is absent.
			mblog.isAgreed = this.getCommentInfo().isUpvoted() ? 1 : 0;
		}

		// Each image is converted in order. A null list leaves mblog.images unset, and an empty
		// list gives an empty result.
		if (this.getImages() != null) {
			List<HomeFeedImageModel> images = this.getImages();
			List<PicDetailItem> picDetailItems = new ArrayList<>();
			for (HomeFeedImageModel imageModel : images) {
				picDetailItems.add(imageModel.convertToPicDetailItem());
			}
			mblog.images = picDetailItems;
		}

		mblog.followed = this.getMediaInfo().isFollowed();
		// Video, link and cover are assigned by reference, so the MBlog and this item share the
		// same objects.
		mblog.videoInfo = this.videoInfo;
		mblog.videoCurrentTime = this.videoCurrentTime;
		mblog.linkInfo = this.linkInfo;
		mblog.cover = this.cover;
		// mobileShareUrl is resolved in two steps: share_info's url first, then the top-level
		// mobile_share_url overwrites it when non-null. With only share_info the MBlog gets
		// share_info's url; with both, it gets the top-level one.
		if (this.getShareInfo() != null) {
			mblog.mobileShareUrl = this.getShareInfo().url;
		}

		// Keeps a back-reference from the MBlog to the item it was built from.
		mblog.rawModel = this;
		if (this.getMobileShareUrl() != null) {
			mblog.mobileShareUrl = this.getMobileShareUrl();
		}
		mblog.layout = this.getCellLayout();
		return mblog;
	}

	/**
	 * 将HomeFeedModelV4转成topic实体
	 * 
	 * @return
	 */
	public HotTopicModel genTopicModel() {
		// Only title, item id, the client-side score and cover are set on the new HotTopicModel.
		HotTopicModel model = new HotTopicModel();
		model.title = this.getTitle();
		model.id = this.getItemId();
		model.score = this.getScore();
		model.coverImageUrl = this.getCover();
		return model;
	}

	public String getMobileShareUrl() {
		return mobileShareUrl;
	}

	public void setMobileShareUrl(String mobileShareUrl) {
		this.mobileShareUrl = mobileShareUrl;
	}
}
