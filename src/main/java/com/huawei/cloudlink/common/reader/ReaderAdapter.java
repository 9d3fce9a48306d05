package com.huawei.cloudlink.common.reader;

import android.content.Context;

/**
 * Gives the reader view one PageView per page of a PageReader.
 */
public class ReaderAdapter {
    private final Context context;

    private final PageReader pageReader;

    public ReaderAdapter(Context context, PageReader pageReader) {
        this.context = context;
        this.pageReader = pageReader;
    }

    public int getCount() {
        return pageReader.getPageCount();
    }

    public PageView getView(ReaderView readerView) {
        return new PageView(context, pageReader, readerView);
    }
}
