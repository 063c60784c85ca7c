/*
 * Runs chained HTTP requests and stores each extracted text in the shared static result list. A
 * later call can use earlier results through {i} placeholders in its url, markers, post body or
 * headers. getCurl2 supports credentials embedded in the url or given in an Authorization header.
 * convert XORs a string with a key built from developer_id. getXMLFromEncodedUrl fetches one line
 * and passes it through convert.
 */
package com.mireno.helper;

import android.content.Context;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class Helping2 {

	OutputStreamWriter wr;

	Context context;

	String servicePath;

	/**
	 * Static and reset by every constructor call, so all instances share one chain of results.
	 */
	public static ArrayList<String> result = null;

	public static String admob_id = "ca-app-pub-0000000000000000/0000000000";
	public static String start_app_id = "YOUR_STARTAPP_APP_ID";
	public static String developer_id = "YOUR_STARTAPP_DEV_ID";

	public Helping2(Context context) {
		this.context = context;
		result = new ArrayList<String>();
	}

	/**
	 * Each call appends exactly one entry to result, empty on failure, and returns null; callers
	 * read the value from result.
	 */
	public String getCurl2(String url, String start, String end, String pst,
			String header) {
		try {
			for (int i = 0; i < result.size(); i++) {
				// A value that forms the whole url or body is inserted raw; inside a longer string
				// it is URL-encoded first.
				if (url.equals("{" + i + "}"))
					url = url.replaceAll(
							Pattern.quote("{" + i + "}"),
							result.get(i));
				else
					url = url.replaceAll(
							Pattern.quote("{" + i + "}"),
							URLEncoder.encode(result.get(i), "UTF-8"));
				start = start.replaceAll(
						Pattern.quote("{" + i + "}"), result.get(i));
				end = end.replaceAll(
						Pattern.quote("{" + i + "}"), result.get(i));

				if (pst.equals("{" + i + "}"))
					pst = pst.replaceAll(
							Pattern.quote("{" + i + "}"),
							result.get(i));
				else
					pst = pst.replaceAll(
							Pattern.quote("{" + i + "}"),
							URLEncoder.encode(result.get(i), "UTF-8"));
				header = header.replaceAll(
						Pattern.quote("{" + i + "}"), result.get(i));
			}

			DefaultHttpClient httpClient = new DefaultHttpClient();

			// The query is removed so '@' and ':' inside it cannot be read as credentials, and
			// added back after.
			String[] separated = url.split("\\?");
			if (separated.length >= 2)
				url = separated[0];
			if (url.contains("@")) {

				String[] url_array = url.split("@");
				String url_;

				url_ = url_array[1];
				if (url.contains("http://")) {
					url_ = "http://" + url_;
					url_array[0] = url_array[0].replace("http://", "");
				} else if (url.contains("https://")) {
					url_ = "https://" + url_;
					url_array[0] = url_array[0].replace("https://", "");
				}

				url = url_;

				String[] url_array2;
				url_array2 = url_array[0].split(":");
				String password = url_array2[1];
				String user_ = url_array2[0];

				httpClient.getCredentialsProvider().setCredentials(
						AuthScope.ANY,
						new UsernamePasswordCredentials(user_, password));

			}

			if (separated.length >= 2)
				url += "?" + separated[1];

			HttpUriRequest request;
			if (!pst.equals("")) {

				List<NameValuePair> list = new ArrayList<NameValuePair>();

				// Pairs are split at the first '=' only, so a value may contain '='; a pair with
				// no '=' throws and yields an empty result.
				String[] arr_pst = pst.split("&");
				for (int x = 0; x < arr_pst.length; x++) {
					String[] arr2 = arr_pst[x].split("=", 2);
					list.add(new BasicNameValuePair(arr2[0], arr2[1]));
				}
				HttpPost req = new HttpPost(url);
				req.setEntity(new UrlEncodedFormEntity(list));
				request = req;
			} else
				request = new HttpGet(url);

			if (!header.equals("")) {
				String[] hdr_array = header.split("\\|");
				for (int x = 0; x < hdr_array.length; x++) {

					String[] hdr_arr = hdr_array[x].split("=", 2);
					// This header is not sent as given: the Base64 part after the first space is
					// decoded to user:password and set as client credentials.
					if (hdr_arr[0].contains("Authorization")) {
						String b64 = hdr_arr[1].split(" ")[1];
						byte[] data = Base64.decode(b64, Base64.DEFAULT);
						String text = new String(data, "UTF-8");
						String[] arr3 = text.split(":");
						httpClient.getCredentialsProvider().setCredentials(
								AuthScope.ANY,
								new UsernamePasswordCredentials(arr3[0],
										arr3[1]));
					} else
						request.setHeader(hdr_arr[0], hdr_arr[1]);

				}
			}

			String HTML_response = EntityUtils.toString(httpClient.execute(
					request).getEntity());

			// Worked case: response "abc<b>xy</b>z" with start "<b>" and end "</b>" gives
			// start_index 6, end found at 2 in the rest, end_index 8, result "xy".
			int start_index = 0, end_index = HTML_response.length();

			// A marker that is not found leaves its index negative, and the whole response is kept.
			if (!start.equals("")) {
				start_index = HTML_response.indexOf(start);
				if (start_index >= 0)
					start_index += start.length();
			}
			if (!end.equals("") && start_index >= 0) {
				String HTML_response2 = HTML_response.substring(start_index,
						end_index);
				end_index = HTML_response2.indexOf(end);
				if (end_index >= 0)
					end_index += start_index;
			}
			if (start_index >= 0 && end_index >= 0)
				result.add(HTML_response.substring(start_index, end_index));
			else
				result.add(HTML_response);

			System.out.println("Result= " + result);

		} catch (Exception e) {
			// An empty result keeps the later {i} placeholders on their own steps.
			result.add("");
			System.out.println("Result= " + result);
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * With the same key and same index, XOR undoes itself, and the mask test sees the same upper
	 * bits before and after, so one call both encodes and decodes.
	 */
	public static String convert(String str) {
		int key_length = 32;
		String xml = "";
		if (!developer_id.equals("")) {
			if (str == null)
				str = "";
			else {
				char[] charArray = str.toCharArray();
				developer_id = developer_id.replace(String.valueOf(' '), "");
				// Keys shorter than 8 characters leave the string unchanged; only the first 32
				// characters are used.
				if (developer_id.length() >= 8) {
					if (developer_id.length() < 32)
						key_length = developer_id.length();

					int i, j = 0;
					char[] k = new char[key_length];

					// Keeps the low five bits, so 'a' (0x61) gives key value 1.
					for (i = 0; i < key_length; i++)
						k[i] = (char) (developer_id.charAt(i) & 0x1f);

					// XOR each character having any of its upper three bits set with the rolling key
					for (i = 0; i < str.length(); i++) {
						if ((str.charAt(i) & 0xe0) >= 1)
							charArray[i] = (char) (str.charAt(i) ^ k[j]);
						else
							charArray[i] = str.charAt(i);
						xml += String.valueOf(charArray[i]);
						// The key advances on every character, including ones left unchanged.
						j++;
						if (j == key_length)
							j = 0;
					}
					str = xml;
				}
			}
		}
		return str;
	}

	/**
	 * Only the first line of the body is read; an empty body gives convert(null), which returns ""
	 * when developer_id is set.
	 */
	public String getXMLFromEncodedUrl(String encoded_url) {
		String xml = null;
		try {
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(encoded_url);
			HttpResponse httpResponse = httpClient.execute(httpGet);
			HttpEntity httpEntity = httpResponse.getEntity();
			InputStream is = httpEntity.getContent();
			if (is != null) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));
				String garbage = reader.readLine();
				reader.close();
				xml = convert(garbage);
			}
		} catch (Exception e) {
			xml = null;
		}
		return xml;
	}

	/**
	 * Each replacement text holds only letters and digits, so later replacements never match
	 * inside earlier ones.
	 */
	public String encodeUrl(String urlToEncode) {

		urlToEncode = urlToEncode.replace(":", "u00253A");
		urlToEncode = urlToEncode.replace("/", "u00252F");
		urlToEncode = urlToEncode.replace("?", "u00253F");
		urlToEncode = urlToEncode.replace("=", "u00253D");
		urlToEncode = urlToEncode.replace("&", "u002526");

		return urlToEncode;

	}

}
