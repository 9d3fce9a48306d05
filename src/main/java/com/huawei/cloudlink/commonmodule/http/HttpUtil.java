/*
 * Sends an HTTP or HTTPS POST whose body is the caller's string and returns the response body as
 * text. It returns null if the request fails before reading starts. HTTPS connections get strict
 * hostname checking. Each response line is terminated with "\n".
 */
package com.huawei.cloudlink.commonmodule.http;

import com.huawei.ecs.mtk.log.LogUI;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class HttpUtil {


  public HttpUtil() {
  }

  public static String post(final String urlStr, final String params) {

    HttpURLConnection conn = null;
    BufferedReader feedback = null;
    StringBuilder response = null;
    try {
      final URL url = new URL(urlStr);
      // The protocol check ignores case. Only HTTPS connections get the strict hostname verifier.
      if (url.getProtocol().toLowerCase().equals("https")) {
        final HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
        https.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        conn = https;
      } else {
        conn = (HttpURLConnection) url.openConnection();
      }
      conn.setDoInput(true);
      conn.setDoOutput(true);
      conn.setRequestMethod("POST");
      // The whole body must be written and the stream closed before getInputStream sends the
      // request and reads the reply.
      final PrintWriter out = new PrintWriter(conn.getOutputStream());
      out.print(params);
      out.flush();
      out.close();
      // For HttpURLConnection, an error status makes getInputStream throw IOException. The
      // response is then never created, so the method returns null.
      feedback = new BufferedReader(new InputStreamReader(conn.getInputStream()));
      response = new StringBuilder();
      String line;
      while ((line = feedback.readLine()) != null) {
        // readLine strips line terminators, so every line, including the last, ends with "\n".
        response.append(line).append("\n");
      }
    } catch (final MalformedURLException e) {
      LogUI.e(e.getMessage());
    } catch (final IOException e) {
      LogUI.e(e.getMessage());
    } finally {
      if (feedback != null) {
        try {
          feedback.close();
        } catch (final IOException e) {
          LogUI.e(e.getMessage());
        }
      }

      if (conn != null) {
        conn.disconnect();
      }
    }

    // returns what was read so far if reading fails midway
    return response == null ? null : response.toString();
  }

}
