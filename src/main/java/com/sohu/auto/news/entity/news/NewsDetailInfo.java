package com.sohu.auto.news.entity.news;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * 资讯详情, 由详情模板(Mustache)渲染成页面.
 * <p>
 * 正文中图片和视频的位置用占位标记表示: &lt;!--IMG_n--&gt; 对应 img 的第 n 项,
 * &lt;!--VIDEO_n--&gt; 对应 video 的第 n 项, 由 replaceAllTags 换成页面标签.
 */
public class NewsDetailInfo extends BaseEntity {

    @SerializedName("id")
    private Long newsId;

    @SerializedName("title")
    private String title;

    @SerializedName("media_name")
    private String media_name;

    @SerializedName("cover")
    private String cover;

    /** 分享链接 */
    @SerializedName("url")
    private String url;

    /** 发布时间(毫秒), 模板中显示为资讯时间 */
    @SerializedName("published_at")
    private Long published_at;

    @SerializedName("content")
    private String content;

    @SerializedName("img")
    private List<ImgBean> img;

    @SerializedName("video")
    private List<VideoBean> video;

    /* 以下由 applyTemplateInfos 从详情模板填入, 供模板引用 */
    private transient List<NewsDetailTemplate.CssBean> css;
    private transient List<NewsDetailTemplate.HeaderJsBean> header_js;
    private transient List<?> footer_js;
    private transient List<NewsDetailTemplate.VideoJSBean> video_js;

    public Long getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getUrl() {
        return url;
    }

    public Long getPublished_at() {
        return published_at;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    /**
     * 把模板带的样式表和脚本放到本对象上, 模板渲染时引用
     */
    public void applyTemplateInfos(NewsDetailTemplate template) {
        if (template == null) {
            return;
        }
        css = template.getCss();
        header_js = template.getHeaderJS();
        footer_js = template.getFooterJS();
        video_js = template.getVideo_js();
    }

    /**
     * 把正文中的图片、视频占位标记换成页面标签
     */
    public void replaceAllTags() {
        if (content == null) {
            return;
        }
        if (img != null) {
            for (int i = 0; i < img.size(); i++) {
                content = content.replace("<!--IMG_" + i + "-->", img.get(i).toTag());
            }
        }
        if (video != null) {
            for (int i = 0; i < video.size(); i++) {
                content = content.replace("<!--VIDEO_" + i + "-->", video.get(i).toTag());
            }
        }
    }

    public static class ImgBean extends BaseEntity {

        @SerializedName("src")
        private String src;

        @SerializedName("alt")
        private String alt;

        @SerializedName("width")
        private int width;

        @SerializedName("height")
        private int height;

        public String getSrc() {
            return src;
        }

        public String getAlt() {
            return alt;
        }

        String toTag() {
            return "<img src=\"" + src + "\" width=\"" + width + "\" height=\"" + height + "\" alt=\""
                    + (alt == null ? "" : alt) + "\"/>";
        }
    }

    public static class VideoBean extends BaseEntity {

        @SerializedName("video_id")
        private int video_id;

        @SerializedName("video_site")
        private int video_site;

        @SerializedName("source")
        private String source;

        String toTag() {
            return "<div class=\"sohu-video\" data-vid=\"" + video_id + "\" data-site=\"" + video_site
                    + "\" data-source=\"" + (source == null ? "" : source) + "\"></div>";
        }
    }
}
