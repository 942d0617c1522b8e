/*
 * Shows a fixed coming-soon layout in an activity-styled dialog; its only behavior is closing
 * itself when the close image is tapped.
 */
package com.prirelix.lemai.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import com.prirelix.lemai.R

class ComingSoonDialog(context: Context): Dialog(context, R.style.ThemeActivityDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_coming_soon)
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { dismiss() }
    }
}
