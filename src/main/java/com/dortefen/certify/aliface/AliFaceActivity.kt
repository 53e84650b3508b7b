/*
 * Runs an Alibaba real-person verification and reports its outcome to the activity that started
 * it, while a looping rotating image is shown. onCreate starts the animation, reads the
 * verification id from the launching intent, then calls RPVerify.init and RPVerify.start with a
 * listener. On finish, the listener writes code and message extras onto that same intent, sets it
 * as the result and closes the activity.
 */
package com.dortefen.certify.aliface

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify

class AliFaceActivity: Activity() {

    private lateinit var iv_loading: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ali_face)
        iv_loading = findViewById(R.id.iv_ali_face_loading)
        // 动画控制器
        val animation = RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
//        设置匀速插值器
        animation.interpolator = LinearInterpolator()
//        设置动画运行一次的一次时间
        animation.duration = 1000
//        设置循环次数，-1代表一直转
        animation.repeatCount = Animation.INFINITE
//        动画执行完后是否停留在执行完的状态，这里设置true停留
        animation.fillAfter = true
        //设置动画属性
        iv_loading.animation = animation
        val intent = intent
        // The id is passed to RPVerify.start unchanged, so a missing extra arrives there as null.
        val certifyId = intent.getStringExtra("AliToken")

        val event = object : RPEventListener() {
            override fun onFinish(auditResult: RPResult, code: String, msg: String) {
                // Only AUDIT_PASS counts as success (code 0); every other result goes to the else
                // branch.
                when (auditResult) {
                    RPResult.AUDIT_PASS -> {
                        intent.putExtra("code", 0)
                        intent.putExtra("message", "成功")
                    }
                    else -> {
                        // A code made only of digits is passed on with the SDK's message; any
                        // other code becomes 800001 with a fixed message.
                        if (TextUtils.isDigitsOnly(code)) {
                            intent.putExtra("code", code)
                            intent.putExtra("message", msg)
                        } else {
                            intent.putExtra("code", 800001)
                            intent.putExtra("message", "腾讯返回格式不对")
                        }
                    }
                }
                // Every outcome uses result code 1, so callers must read the "code" extra to tell
                // success from failure.
                setResult(1, intent)
                finish()
            }
        }
        RPVerify.init(this)
        RPVerify.start(this, certifyId, event)
    }

    /**
     * The empty body ignores the back key, so the activity closes only through finish in onFinish.
     */
    override fun onBackPressed() {
    }
}
