package com.sohu.auto.news.entity.news;

import com.google.gson.annotations.SerializedName;
import com.sohu.auto.base.entity.BaseEntity;

import java.util.List;

/**
 * News detail, rendered into a page by the detail template (Mustache).
 * <p>
 * Positions of pictures and videos in the body are placeholder marks: &lt;!--IMG_n--&gt; stands for the nth item of img,
 * &lt;!--VIDEO_n--&gt; for the nth item of video; replaceAllTags turns them into page tags.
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

    /** Share link */
    @SerializedName("url")
    private String url;

    /** Publish time (ms), shown as the news time in the template */
    @SerializedName("published_at")
    private Long published_at;

    @SerializedName("content")
    private String content;

    @SerializedName("img")
    private List<ImgBean> img;

    @SerializedName("video")
    private List<VideoBean> video;

    /* Filled from the detail template by applyTemplateInfos, for the template to refer to */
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
     * Puts the template's style sheets and scripts on this object, referred to when the template renders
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
     * Turns the picture and video placeholder marks in the body into page tags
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
