/*
 * Wraps an OkHttp response body so that every read through its source reports the total bytes read
 * so far, the content length and whether the stream has ended to a ProgressListener. The public
 * source() builds one buffered source over a forwarding source the first time it is called.
 * contentLength and contentType pass straight through to the wrapped body.
 */
package com.dratetix.lib_common.net.download

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

class ProgressResponseBody constructor(
        private val responseBody: ResponseBody,
        private val progressListener: ProgressListener
) : ResponseBody() {

    /**
     * Cached on the first source() call, so every later caller shares one buffered stream and one
     * byte counter instead of wrapping the underlying source again.
     */
    private var bufferedSource: BufferedSource? = null

    override fun contentLength(): Long {
        return responseBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return responseBody.contentType()
    }

    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()))
        }
        return bufferedSource!!
    }

    /**
     * 读取
     */
    private fun source(source: Source): Source {

        return object : ForwardingSource(source) {

            var totalBytesRead = 0L

            /**
             * Example: reads of 8192 bytes, then 4096 bytes, then -1 report totals of 8192, 12288
             * and 12288, and only the last report has done set to true; the length argument is -1
             * when the server gives no length.
             */
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)

                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += if (bytesRead != -1L) bytesRead else 0

                progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1L)
                return bytesRead
            }
        }
    }
}
