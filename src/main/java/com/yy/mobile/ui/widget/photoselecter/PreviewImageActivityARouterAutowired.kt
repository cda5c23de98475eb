/*
 * Copies the launch Intent's extras into PreviewImageActivity fields. inject sets mBucketId only
 * when the BUCKET_ID extra is present. It reads mCurrentPosition from CURRENT_POSITION and falls
 * back to the field's current value. It also looks up a SerializationService through ARouter.
 */
package com.yy.mobile.ui.widget.photoselecter

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PreviewImageActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null
    override fun inject(`object`: Any) {
        val target = `object` as PreviewImageActivity
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        target.intent.getStringExtra(PreviewImageActivity.BUCKET_ID)?.let { target.mBucketId = it }
        target.mCurrentPosition =
            target.intent.getIntExtra(PreviewImageActivity.CURRENT_POSITION, target.mCurrentPosition)
    }
}
