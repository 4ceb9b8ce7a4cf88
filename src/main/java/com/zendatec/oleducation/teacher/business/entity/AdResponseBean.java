/*
 * Holds the ad network's reply: an int status, an error text, and a Result with the creative URL
 * and the target URL to open. The fields are public and also reachable through getters and
 * setters, so either style reads the same values.
 */
package com.zendatec.oleducation.teacher.business.entity;

/**
 * 返回广告联盟的实体类
 * 
 * 
 */
public class AdResponseBean {

   
    /**
     * 处理广告联盟接口的状态码
     */
    public int status;
    /**
     * 广告联盟返回的错误信息
     */
    public String errors;

    /**
     * 广告的链接或者点击跳转之后的地址
     */
    public Result result;

    /**
     * 图片的地址和需要跳转的地址
     * 
     * 
     */
    public class Result {
        /**
         * 广告的地址
         */
        String creativeUrl;

        /**
         * Result is a non-static inner class, so code outside AdResponseBean needs an instance to
         * create one, as in bean.new Result(). Its two fields are package-private, so other
         * packages reach them through these accessors.
         */
        public String getCreativeUrl() {
            return creativeUrl;
        }

        /**
         * 跳转的url
         */
        String targetUrl;

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }

        public void setCreativeUrl(String creativeUrl) {
            this.creativeUrl = creativeUrl;
        }

    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrors() {
        return errors;
    }


    public int getStatus() {
        return status;
    }
    public Result getResult() {
        return result;
    }
}
