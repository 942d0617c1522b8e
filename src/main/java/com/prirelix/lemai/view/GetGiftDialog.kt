/*
 * Shows a gift-claim dialog from dialog_get_gift whose image button closes it; showGiftAmount then
 * writes the claimed amount into one text and puts the remaining amount into a formatted sentence
 * in another.
 */
package com.prirelix.lemai.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.prirelix.lemai.R

/**
 * @Description: 领取赠品的dialog
 */
class GetGiftDialog(context: Context) : Dialog(context, R.style.ThemeActivityDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_get_gift)

        findViewById<ImageView>(R.id.iv_btn).setOnClickListener { dismiss() }
    }

    /**
     * Call only once the dialog has been shown: the two TextViews come from the layout that
     * onCreate sets, and before that they cannot be found.
     */
    fun showGiftAmount(lqMoney: String, syMoney: String){
        findViewById<TextView>(R.id.tv_text1).text=lqMoney
        findViewById<TextView>(R.id.tv_text2).text=String.format("还可以领取%s元通用红包",syMoney)
    }
}
