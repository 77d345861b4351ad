/*
 * Writes a multipart/form-data body by hand over HttpURLConnection: all text fields first, then
 * every file, then the closing boundary. It reads the whole response body as UTF-8 and returns it.
 */
package com.fenlaza.xmb.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/** Posts fields and files as multipart/form-data and returns the answer's text. */
public class MultipartUploader {
    public static String upload(String url, Map<String, String> headers, Map<String, String> params,
                                String fileField, List<File> files) throws IOException {
        // The boundary is the prefix plus the current time in milliseconds. It must not occur
        // inside any field value or file content.
        String boundary = "xmb" + System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        OutputStream out = connection.getOutputStream();
        // params and files must be non-null, unlike headers. Each text part is "--boundary", CRLF,
        // the disposition header, a blank line, the value and CRLF.
        for (Map.Entry<String, String> param : params.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey()
                    + "\"\r\n\r\n" + param.getValue() + "\r\n").getBytes("UTF-8"));
        }
        byte[] buffer = new byte[8192];
        for (File file : files) {
            // Every file part uses the same fileField name and the file's own name as its
            // filename. No per-part Content-Type is written.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
                    + "\"; filename=\"" + file.getName() + "\"\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(file);
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.write("\r\n".getBytes("UTF-8"));
        }
        // The boundary followed by two dashes ends the body. Closing the stream completes the
        // request before the response is read.
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
        // The \A delimiter makes next() return the entire remaining stream as one token.
        return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }
}
