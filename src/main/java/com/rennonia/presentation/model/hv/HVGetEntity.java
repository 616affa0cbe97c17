/*
 * Holds the details needed to run an hv task: display text, a description, an async flag and the
 * task endpoint.
 */
package com.rennonia.presentation.model.hv;

/**
 * 获取hv任务执行信息实体类
 */
public class HVGetEntity {

    private String infos; //具体显示信息
    private String msg; //hv任务说明
    /**
     * An int rather than a boolean, so it reads 0 until set and any other number is stored as
     * given.
     */
    private int async; //是否异步
    private String url; //任务接口

    public String getInfos() {
        return infos;
    }

    public void setInfos(String infos) {
        this.infos = infos;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getAsync() {
        return async;
    }

    public void setAsync(int async) {
        this.async = async;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
