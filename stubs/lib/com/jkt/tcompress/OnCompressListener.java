// Stand-in for the TCompress library's callback (com.jkt.tcompress.OnCompressListener): told when a compression ends.
package com.jkt.tcompress;

public interface OnCompressListener<T> {
    void onCompressFinish(boolean success, T result);
}
