package com.fenlaza.xmb.ui.listener;

/** Marks a screen whose album pager closes back to its editor. */
public interface AlbumCloseListener {
}
