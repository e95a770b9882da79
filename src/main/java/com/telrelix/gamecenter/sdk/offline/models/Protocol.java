/*
 * Generic server reply with a status code, a message and a payload of type T in data.
 */
package com.telrelix.gamecenter.sdk.offline.models;

/**
 * 服务器应答：状态、消息和数据
 */
public class Protocol<T> {

    public int status;
    public String message;
    public T data;
}
