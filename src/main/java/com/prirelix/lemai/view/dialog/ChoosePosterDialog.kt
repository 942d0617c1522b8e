/*
 * Shows a list of bitmaps as swipeable full-screen pages and saves the visible one to the gallery.
 * The pager's page-change callback and goToPage both write the shared position field, and the save
 * button reads that field to pick the bitmap and its file name. The inner adapter builds one
 * ImageView per bitmap, and tapping any page closes the dialog.
 */
package com.prirelix.lemai.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.prirelix.lemai.R
import com.prirelix.lemai.utils.BitmapSaver
import com.prirelix.lemai.utils.BitmapUtils
import com.prirelix.lemai.utils.UiUtils
import com.prirelix.lemai.view.ExpandCornerTextView

class ChoosePosterDialog(context: Context, private val list: List<Bitmap>) :
        Dialog(context, R.style.FullDialogTheme) {

    /**
     * Index of the page currently shown; it starts at 0 to match the pager's first page.
     */
    private var position: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_choose_poster)
        setupWindow()
        setupViewPager()
        setupSaveButton()
    }

    private fun setupSaveButton() {
        findViewById<ExpandCornerTextView>(R.id.tv_save).setOnClickListener {
            // The file name follows the page index, so saving page 2 writes poster2.jpg. The saved
            // file's path is then passed to notifyGallery.
            val file = BitmapSaver.saveBitmap(list[position], "poster$position.jpg")
            BitmapUtils.notifyGallery(context, file.absolutePath)
            UiUtils.showToast(context.getString(R.string.save_to_galley1))
        }
    }

    private fun setupViewPager() {
        val context = UiUtils.getContext()
        val vpAdapter = MyVpAdapter(context)
        findViewById<ViewPager>(R.id.view_pager).adapter = vpAdapter
        findViewById<ViewPager>(R.id.view_pager).addOnPageChangeListener(
                object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                    }

                    override fun onPageScrolled(position: Int,
                                                positionOffset: Float,
                                                positionOffsetPixels: Int) {
                    }

                    override fun onPageSelected(position: Int) {
                        // Qualified with the dialog so that the callback's own position parameter
                        // is copied into the field the save button reads.
                        this@ChoosePosterDialog.position = position
                    }
                })
    }

    private fun setupWindow() {
        // Centers the dialog window and stretches it to fill the screen, then writes the changed
        // attributes back to the window.
        window?.run {
            attributes.also {
                it.gravity = Gravity.CENTER
                it.width = ViewGroup.LayoutParams.MATCH_PARENT
                it.height = ViewGroup.LayoutParams.MATCH_PARENT
                attributes = it
            }
        }
    }

    fun goToPage(page: Int) {
        // Sets the field as well as the pager, because the save button reads only the field. The
        // pager comes from the layout set in onCreate, so call this after the dialog is shown.
        position = page
        findViewById<ViewPager>(R.id.view_pager).currentItem = page
    }


    inner class MyVpAdapter(private val context: Context) : PagerAdapter() {

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // A plain identity check is enough because instantiateItem returns the ImageView
            // itself as the page key.
            return view === `object`
        }

        override fun getCount(): Int {
            return list.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(context)
            imageView.setImageBitmap(list[position])
            imageView.setOnClickListener { this@ChoosePosterDialog.dismiss() }
            container.addView(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
