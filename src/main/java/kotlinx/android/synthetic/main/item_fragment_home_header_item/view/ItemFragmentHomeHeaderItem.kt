package kotlinx.android.synthetic.main.item_fragment_home_header_item.view

import android.view.View
import android.widget.TextView
import com.dortefen.cshomelib.R

// The views of item_fragment_home_header_item that HomeItemHeaderAdapter reads through the Kotlin
// Android Extensions import (the plugin is gone): looked up by id under the given view.

val View.tvCount: TextView
    get() = findViewById(R.id.tvCount)

val View.tvTitle: TextView
    get() = findViewById(R.id.tvTitle)
