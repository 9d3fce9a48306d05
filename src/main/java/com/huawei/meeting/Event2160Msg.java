package com.huawei.meeting;

/**
 * The answer to asGetParam; listeners take it as a view parameter notice.
 */
public class Event2160Msg extends WbZoomNotify
{
}
