/*
 * JSON bean for the news detail page template: an article template string plus lists of CSS links,
 * header scripts, footer scripts and video scripts. The nested beans each hold a single address
 * string (href for CSS, src for scripts). It holds only what was parsed or set and does no
 * checking.
 */
package com.sohu.auto.news.entity.news;

import java.util.List;

/**
 * 这是一个javabean
 */
public class NewsDetailTemplate {

    /**
     * Fields keep underscores while their accessors use camel case, so renaming a field changes
     * the key a field-based parser looks for, not just the getter.
     */
    private String article_template;
    private List<CssBean> css;
    private List<HeaderJsBean> header_js;
    /**
     * Element type is a wildcard, so callers can read footer entries only as Object.
     */
    private List<?> footer_js;
    private List<VideoJSBean> video_js;

    public String getArticleTemplate() {
        return article_template;
    }

    public void setArticleTemplate(String article_template) {
        this.article_template = article_template;
    }

    public List<CssBean> getCss() {
        return css;
    }

    public void setCss(List<CssBean> css) {
        this.css = css;
    }

    public List<HeaderJsBean> getHeaderJS() {
        return header_js;
    }

    public void setHeaderJS(List<HeaderJsBean> header_js) {
        this.header_js = header_js;
    }

    public List<?> getFooterJS() {
        return footer_js;
    }

    public void setFooterJS(List<?> footer_js) {
        this.footer_js = footer_js;
    }

    public static class HeaderJsBean {

        private String src;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }

    public static class CssBean {

        private String href;

        public String getHref() {
            return href;
        }

        public void setHref(String href) {
            this.href = href;
        }
    }

    public List<VideoJSBean> getVideo_js() {
        return video_js;
    }

    public void setVideo_js(List<VideoJSBean> video_js) {
        this.video_js = video_js;
    }

    /**
     * Same shape as HeaderJsBean, but its src field is package-private rather than private.
     */
    public static class VideoJSBean {
        String src;

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }

}
