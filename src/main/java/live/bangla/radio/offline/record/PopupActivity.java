/*
 * Shows a popup built from the "Json" extra, whose "result" object chooses between a web page view
 * and a native card with headline, body, image and link button. On create it sets popupFlag to 1
 * and, when Data.act is set, stores itself in that activity's popActivity. MainActivity can then
 * read its parsed close_btn and status_end and finish it. The close button and back press set
 * popupFlag back to 0 before finishing.
 */
package live.bangla.radio.offline.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mireno.helper.Data;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class PopupActivity extends Activity {

    String is_web;
    String header;
    String body_text;
    String status_end;
    Button close_btn;
    Button browse_btn;
    String image_url;
    TextView Headlines_txt;
    TextView Detail_txt;
    ImageView image;
    WebView popup_web;
    String btn_text;
    String close_button;
    String web_url;
    String target_url;

    /**
     * 1 while the popup is shown, 0 once closed by its button or back press; MainActivity reads
     * and writes it directly.
     */
    int popupFlag = 0;

    @SuppressLint("SetJavaScriptEnabled")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_popup);
        // Raised before registering, so MainActivity sees the popup as open from the start.
        popupFlag = 1;
        if(Data.act != null){
            Data.act.popActivity = this;
        }

        // Requires the intent to carry extras; getExtras() is null otherwise.
        String Json = getIntent().getExtras().getString("Json");

        if (Json != null) {

            // Keys are read in order, so the first missing key stops parsing and every field after
            // it stays null; the flags are compared null-safe below.
            try {
                JSONObject json = new JSONObject(Json);
                status_end = (json.getJSONObject("result").getString("status_end"));
                close_button = (json.getJSONObject("result").getString("close_btn"));
                is_web = (json.getJSONObject("result").getString("is_web"));
                web_url = (json.getJSONObject("result").getString("web_url"));
                header = (json.getJSONObject("result").getString("header"));
                body_text = (json.getJSONObject("result").getString("body"));
                target_url = (json.getJSONObject("result").getString("btn_url"));
                btn_text = (json.getJSONObject("result").getString("btn_text"));
                image_url = (json.getJSONObject("result").getString("img_url"));
            } catch (Exception e) {

            }
        } else {
            // Without JSON the popup closes before drawing anything, and popupFlag stays 1.
            finish();
            return;
        }


        Headlines_txt = (TextView) findViewById(R.id.headlines_popup);
        Detail_txt = (TextView) findViewById(R.id.details_popup);
        close_btn = (Button) findViewById(R.id.close_popup);
        browse_btn = (Button) findViewById(R.id.browse_btn);
        browse_btn.setText(btn_text);
        image = (ImageView) findViewById(R.id.image);


        popup_web = (WebView) findViewById(R.id.popup_web);

        // The string comparisons are null-safe: any is_web other than "true", including null from
        // a failed parse, picks the native card.
        if ("true".equals(is_web)) {
            if ("false".equals(close_button)) {
                close_btn.setVisibility(View.GONE);

            }
            Headlines_txt.setVisibility(View.GONE);
            Detail_txt.setVisibility(View.GONE);
            browse_btn.setVisibility(View.GONE);
            popup_web.setVisibility(View.VISIBLE);
            // JavaScript, app cache, plugins and saved form data are switched on for the loaded
            // page.
            popup_web.getSettings().setJavaScriptEnabled(true);
            popup_web.getSettings().setAppCacheEnabled(true);
            popup_web.getSettings().setPluginState(WebSettings.PluginState.ON);
            popup_web.getSettings().setSaveFormData(true);
            // This plain client is replaced right after loadUrl by the overriding client that
            // routes link clicks.
            popup_web.setWebViewClient(new WebViewClient());
            popup_web.setWebChromeClient(new WebChromeClient());
            popup_web.loadUrl(web_url);

            popup_web.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Only the exact web_url loads inside the view. Any other link goes to an
                    // ACTION_VIEW intent, and returning true keeps the WebView from navigating by
                    // itself.
                    if (url != null && url.equals(web_url)) {
                        view.loadUrl(url);
                    } else {
                        // As with the button, a link that no app can open shows a toast.
                        try {
                            // A null url also reaches this branch; Uri.parse then throws and the
                            // toast is shown.
                            view.getContext().startActivity(
                                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            Toast.makeText(PopupActivity.this, "No application can handle this request." + " Please install a webbrowser", Toast.LENGTH_SHORT).show();
                        }
                    }

                    return true;
                }
            });

        } else {
           if ("false".equals(close_button)){
               close_btn.setVisibility(View.GONE);
            }
            Headlines_txt.setVisibility(View.VISIBLE);
            Detail_txt.setVisibility(View.VISIBLE);
            browse_btn.setVisibility(View.VISIBLE);
            popup_web.setVisibility(View.GONE);
            browse_btn.setText(btn_text);
            image.setVisibility(View.VISIBLE);
            // The placeholder drawable is shown until the image loads.
            Picasso.with(this).load(image_url).placeholder(R.drawable.app_image).into(image);
            browse_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(target_url));
                        startActivity(browserIntent);
                    } catch (Exception e) {
                        Toast.makeText(PopupActivity.this, "No application can handle this request." + " Please install a webbrowser", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            Headlines_txt.setText(header);
            Detail_txt.setText(body_text);
        }


        // Attached in both modes, even when the button was hidden above.
        close_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupFlag = 0;
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Clears the flag first, so MainActivity treats the popup as closed.
        popupFlag = 0;
        finish();
        super.onBackPressed();

    }

}
