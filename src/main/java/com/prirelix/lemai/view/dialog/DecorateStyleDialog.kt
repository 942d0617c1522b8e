/*
 * Lets the user cycle through two decoration style images and apply one. The index field is shared
 * by showStyle, the change button and the apply button. Applying stores the wrapped index under
 * the preference key "decorate" and then notifies the optional listener.
 */
package com.prirelix.lemai.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.prirelix.lemai.R
import com.prirelix.lemai.utils.PrefsUtils

class DecorateStyleDialog(context: Context) : Dialog(context, R.style.FullDialogTheme) {
    private val styleImages = arrayOf(R.mipmap.icon_decorate_card,
                                      R.mipmap.icon_decorate_stag)
    /**
     * Only ever grows with each change tap; every reader reduces it modulo the style count to get
     * a valid array index.
     */
    private var index = 0
    private var listener: OnStyleSelectedListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choose_decorate_sytle)
        setupWindow()
        setupListeners()
    }

    private fun setupListeners() {
        findViewById<ImageView>(R.id.iv_pic).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_change).setOnClickListener {
            index += 1
            // For example, from index 1 a tap makes it 2, and 2 % 2 shows image 0 again.
            val realIndex = index % styleImages.size
            findViewById<ImageView>(R.id.iv_pic).setImageResource(styleImages[realIndex])
        }
        findViewById<TextView>(R.id.tv_apply).setOnClickListener {
            PrefsUtils.putInt(context,
                               "decorate",
                               index % styleImages.size,
                               true)
            // The choice is stored first; the listener, if one is set, is called after dismiss
            // with the same wrapped index.
            dismiss()
            listener?.onStyleSelected(index % styleImages.size)
        }
    }

    private fun setupWindow() {
        window?.run {
            attributes.also {
                it.gravity = Gravity.CENTER
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.MATCH_PARENT
                attributes = it
            }
        }
    }

    /**
     * index must be 0 or 1 to fit styleImages, and the layout must already have been set by
     * onCreate.
     */
    fun showStyle(index: Int) {
        findViewById<ImageView>(R.id.iv_pic).setImageResource(styleImages[index])
        this.index = index
    }

    interface OnStyleSelectedListener {
        fun onStyleSelected(index: Int)
    }

    fun setListener(listener: OnStyleSelectedListener) {
        this.listener = listener
    }
}
