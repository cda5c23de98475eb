/*
 * Shows one image in a zoomable view fitted to the screen. newInstance puts the Uri into the
 * arguments, onCreate reads it, and onViewCreated finds photo_view. onActivityCreated runs after
 * the view exists and hands the view and the Uri to the configured image engine.
 */
package com.yy.mobile.newphotopick.ui

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.yy.mobile.newphotopick.internal.entity.SelectorSpec
import com.yy.mobile.newphotopick.internal.utils.PhotoMetadataUtils
import com.yy.mobile.newphotopick.internal.utils.validateArgs
import com.yy.mobile.newphotopick.ui.widget.photoview.ImageViewTouch
import com.yy.mobile.newphotopick.ui.widget.photoview.ImageViewTouchBase
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R

class PreviewImageDetailFragment : Fragment() {
    companion object {
        const val TAG = "PreviewImageDetailFragment"

        const val KEY_IMAGE_URI = "image_uri"

        fun newInstance(uri: Uri): PreviewImageDetailFragment {
            val fragment = PreviewImageDetailFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(KEY_IMAGE_URI, uri)
            }
            return fragment
        }
    }

    private var photoView: ImageViewTouch? = null

    private var imageUri: Uri? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Loading happens only when validateArgs gives a non-null result, which is destructured
        // into the activity, view and Uri; the width and height from getPreviewSize become the
        // engine's target size.
        validateArgs(this, activity, photoView, imageUri)?.also { (activity, photoView, imageUri) ->
            MLog.info(TAG, "onActivityCreated imageUri = $imageUri")
            val screenSize = PhotoMetadataUtils.getPreviewSize(imageUri, activity as Activity)
            val screenWidth = screenSize.first
            val screenHeight = screenSize.second

            // With no image engine in SelectorSpec, nothing is loaded and the view stays empty.
            SelectorSpec.getInstance().imageEngine()?.loadImage(
                activity,
                screenWidth,
                screenHeight,
                photoView as ImageView,
                imageUri
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are restored with the fragment, so the Uri survives recreation.
        imageUri = arguments?.getParcelable(KEY_IMAGE_URI)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_preview_image_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        photoView = view.findViewById(R.id.photo_view)
        // Set here, before onActivityCreated loads the image into this view.
        photoView?.displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
