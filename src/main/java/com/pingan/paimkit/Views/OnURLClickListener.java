/*
 * Callback that receives the URL of a link tapped in displayed text.
 */
package com.pingan.paimkit.Views;

/**
 * 文本中的链接被点击
 */
public interface OnURLClickListener {
    void onURLClick(String url);
}
