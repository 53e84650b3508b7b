/*
 * Shows a web page in a WebView, taking the URL and title from the intent extras "url" and
 * "title". JavaScript and DOM storage are on, while file access and password saving are off. The
 * back icon records the click with WmdaAgent and closes the screen.
 */
package com.dortefen.certify.out

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.dortefen.certify.databinding.ActivityWebviewBinding
import com.dortefen.wmda.autobury.WmdaAgent

class WebviewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val webView = binding.wvBannedUrl
        val backButton = binding.ivWebChallBack
        val titleName = binding.tvWebTitle

        val intent = intent
        val url = intent.getStringExtra("url")
        //获取传递的title并显示
        val title = intent.getStringExtra("title")
        // Without a title extra, the layout's own text stays.
        if(title != null){
            titleName.text = title
        }

        //启用支持JavaScript
        webView.settings.javaScriptEnabled = true
        webView.settings.allowFileAccess = false
        webView.settings.savePassword = false
        //启用支持localStorage
        webView.settings.domStorageEnabled = true
        // Without a url extra, the WebView stays blank.
        if(url != null){
            webView.loadUrl(url)
        }


        backButton.setOnClickListener {
            WmdaAgent.onViewClick(it)
            finish()
        }

    }
}
