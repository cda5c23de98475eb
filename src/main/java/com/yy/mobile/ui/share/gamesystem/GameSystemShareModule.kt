/*
 * Builds a share card for game-system shares. createView inflates the layout, bindViews looks up
 * the child views, and requestShareInfo asks the IQuizShare core for share info for the current
 * shareType. When the result code is zero, the response fields are copied into data and bindData
 * fills the views. bindData loads the background, sets visibility and layout for each share type,
 * and attaches a QR code. Any other result, or an error, only shows a toast. bindViews has to run
 * before the response arrives so the view fields are set, and dispose cancels a request that is
 * still pending.
 */
package com.yy.mobile.ui.share.gamesystem

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.image.CircleImageView
import com.yy.mobile.image.RecycleImageView
import com.yy.mobile.imageloader.ImageLoader
import com.yy.mobile.main.zxing.IZxingCore
import com.yy.mobile.ui.share.model.BaseShareContext
import com.yy.mobile.ui.share.model.BaseShareModule
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog
import com.yy.union.builtin.R
import com.garvato.core.ICoreManagerBase
import com.garvato.core.quiz.IQuizShare
import com.garvato.core.quiz.IQuizShareImpl
import com.garvato.core.share.IGameSystemShareCore
import com.bratevik.utils.FP

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The primary constructor's type is stored into shareType by the init block. The secondary
 * constructor adds the values that the win-share text needs.
 */
class GameSystemShareModule(type: IGameSystemShareCore.ShareType) : BaseShareModule<GameSystemShareData, BaseShareContext>() {

    var backgroundImageView: RecycleImageView? = null
    var portraitView: CircleImageView? = null
    var tipsView: TextView? = null
    var inviteCodeView: TextView? = null
    var lastLineView: TextView? = null
    var infoView: TextView? = null
    var qrcodeBackgroundView: ImageView? = null
    var inviteCodeLayout: LinearLayout? = null
    /**
     * This default is always overwritten in init, so it only matters for code that reads shareType
     * before initialization finishes.
     */
    var shareType = IGameSystemShareCore.ShareType(IGameSystemShareCore.ShareType.H5ShareType.EVERY_DAY_SHARE.value)

    /**
     * ranking, score and rankingPercent are read only by buildRankingText, which runs only for
     * GAME_WIN_SHARE.
     */
    constructor(type: IGameSystemShareCore.ShareType, ranking: Int, score: Int, rankingPercent: String?) : this(type) {
        data.ranking = ranking
        data.score = score
        data.rankingPercent = rankingPercent
    }

    /**
     * This runs before the secondary constructor's body, so data exists when ranking, score and
     * rankingPercent are written. It also replaces the EVERY_DAY_SHARE default with the given
     * type.
     */
    init {
        data = GameSystemShareData()
        shareType = type
    }

    /**
     * ranking and score fill the two %d slots and rankingPercent fills the %s slot. For example,
     * ranking 3, score 10 and "90%" put 3, 10 and 90% into the colored spans. A null
     * rankingPercent is formatted as the text "null".
     */
    private fun buildRankingText(): Spanned {
        return Html.fromHtml("<font color='#ffffff'>厉害了，你获得了第%d名<br/>答对了</font><font color='#fac200'>%d</font><font color='#ffffff'> 题，超过 </font><font color='#fac200'>%s</font><font color='#ffffff'> 的人</font>".format(data.ranking, data.score, data.rankingPercent))
    }

    /**
     * Does nothing until bindViews has set tipsView. The else branch turns each literal
     * backslash-n pair in jumpUrl into a real line break, so "a\nb" as typed text shows on two
     * lines.
     */
    fun updateTipsText() {
        tipsView?.let {
            when (shareType.enumType) {
                IGameSystemShareCore.ShareType.H5ShareType.GAME_WIN_SHARE -> {
                    tipsView?.text = buildRankingText()
                }
                IGameSystemShareCore.ShareType.H5ShareType.GAME_LOSE_SHARE -> {
                    tipsView?.text = "券越多，胜算越大"
                }
                IGameSystemShareCore.ShareType.H5ShareType.GAMEING_SHARE, IGameSystemShareCore.ShareType.H5ShareType.MISSION_QUIZ_LIST -> {
                    tipsView?.text = "邀请你来YY一起答题"
                }
                else -> {
                    tipsView?.text = data.jumpUrl.replace("\\n", "\n")
                }
            }
        }
    }

    /**
     * content is ignored. The result is the data object created in init and filled later by
     * requestShareInfo.
     */
    override fun parseData(content: String?): GameSystemShareData {
        return data
    }

    /**
     * The parameter shadows the data field, but requestShareInfo always passes that same field.
     * The Glide load is asynchronous and sets the drawable as the background, not as the image,
     * once it is ready.
     */
    fun bindData(data: GameSystemShareData) {
        Glide.with(context).load(data.imageUrl).into(object : SimpleTarget<Drawable> (){
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                backgroundImageView?.background = resource
            }
        })
        when (shareType.enumType) {
            // These share types show neither the portrait nor the tips text.
            IGameSystemShareCore.ShareType.H5ShareType.EVERY_DAY_SHARE,  IGameSystemShareCore.ShareType.H5ShareType.APPRENTICE_SHARE, IGameSystemShareCore.ShareType.H5ShareType.OTHER_SHARE_TYPE,IGameSystemShareCore.ShareType.H5ShareType.ROSHAMBO_EVERY_DAY_SHARE -> {
                portraitView?.visibility = View.GONE
                tipsView?.visibility = View.GONE
            }
            // For rank shares, the QR code and its background are resized to a 52dp square,
            // centered and 48dp above the parent's bottom. The invite-code row is set to 20dp tall
            // and placed above iv_share_qrcode.
            IGameSystemShareCore.ShareType.H5ShareType.INCOME_RANK_SHARE, IGameSystemShareCore.ShareType.H5ShareType.QUIZ_RANK_SHARE -> {
                portraitView?.visibility = View.GONE
                tipsView?.visibility = View.VISIBLE
                qrCodeView?.let {
                    val layoutParams = RelativeLayout.LayoutParams(ScreenUtil.getInstance().dpToPx(52), ScreenUtil.getInstance().dpToPx(52))
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    layoutParams.bottomMargin = ScreenUtil.getInstance().dpToPx(48)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    it.layoutParams = layoutParams
                }
                qrcodeBackgroundView?.let {
                    val layoutParams = RelativeLayout.LayoutParams(ScreenUtil.getInstance().dpToPx(52), ScreenUtil.getInstance().dpToPx(52))
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    layoutParams.bottomMargin = ScreenUtil.getInstance().dpToPx(48)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    it.layoutParams = layoutParams
                }
                inviteCodeLayout?.let {
                    val layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, ScreenUtil.getInstance().dpToPx(20))
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                    layoutParams.bottomMargin = ScreenUtil.getInstance().dpToPx(10)
                    layoutParams.topMargin = ScreenUtil.getInstance().dpToPx(5)
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.iv_share_qrcode)
                    it.layoutParams = layoutParams
                }
                updateTipsText()
            }
            else -> {
                // Every other share type shows tips and the current account's portrait, with
                // default_portrait as the fallback.
                portraitView?.visibility = View.VISIBLE
                tipsView?.visibility = View.VISIBLE
                updateTipsText()
                ImageLoader.loadSquare(portraitView, LoginUtil.getCurrentAccount().iconUrl, R.drawable.default_portrait)
            }
        }
        // The QR view and its background always share one visibility. An empty qrCodeUrl hides
        // both; otherwise a listener is attached that draws the code after layout.
        qrCodeView?.apply {
            val visibility = if (FP.empty(data.qrCodeUrl)) {
                View.GONE
            } else {
                attachQRCode(this, data.qrCodeUrl)
                View.VISIBLE
            }
            qrcodeBackgroundView?.visibility = visibility
            this.visibility = visibility
        }

        // Local helper: a null receiver is skipped. An empty string hides the view, and any other
        // string is set as its text and shows the view.
        fun TextView?.setTextOrHide(str: String) {
            this?.let {
                it.visibility = if (FP.empty(str)) View.GONE else {
                    it.text = str
                    View.VISIBLE
                }
            }
        }
        this.lastLineView.setTextOrHide(data.title)
        this.inviteCodeView.setTextOrHide(data.link)
        // The invite-code row follows the same emptiness check as the invite-code text, so the row
        // and its text hide together.
        inviteCodeLayout?.visibility = if (FP.empty(data.link)) View.GONE else View.VISIBLE
        infoView?.text = data.content
    }

    /**
     * context must be set before requestShareInfo, because the later bindData passes it to
     * Glide.with. With attachToRoot set to true, inflate returns parent, so bindViews searches the
     * whole parent and the parent is returned.
     */
    override fun createView(context: Context, inflater: LayoutInflater, parent: ViewGroup): View {
        this.context = context
        val contentView = inflater.inflate(layoutResId, parent, true)
        bindViews(contentView)
        requestShareInfo()

        return contentView
    }

    override fun getLayoutResId(): Int = com.yy.union.builtin.R.layout.container_game_system_share

    override fun getShareContext(): BaseShareContext = BaseShareContext()

    /**
     * qrCodeView is inherited from the base module, and bindData reads it alongside these fields.
     */
    override fun bindViews(view: View) {
        backgroundImageView = view.findViewById(R.id.iv_background)
        portraitView = view.findViewById(R.id.civ_portrait)
        tipsView = view.findViewById(R.id.tv_tips)
        qrCodeView = view.findViewById(R.id.iv_share_qrcode)
        inviteCodeView = view.findViewById(R.id.tv_invite_code)
        lastLineView = view.findViewById(R.id.tv_last_line)
        qrcodeBackgroundView = view.findViewById(R.id.bg_share_qrcode)
        inviteCodeLayout = view.findViewById(R.id.ll_invitecode)
    }

    /**
     * Holds the share-info subscription. Disposing it stops a late response from calling bindData
     * on views that may no longer be shown.
     */
    private val disposables = CompositeDisposable()

    fun dispose() {
        disposables.dispose()
    }

    private fun requestShareInfo() {

        disposables.apply {
            // The local shareType is mapped to the service's type. For OTHER_SHARE_TYPE the raw
            // canPassType is sent, and for every other type the enum's value is sent.
            val serviceShareType = IQuizShareImpl.fromShareType(shareType)
            val type = if (serviceShareType.enumType == IQuizShare.ServiceShareType.EnumShareType.OTHER_SHARE_TYPE) serviceShareType.canPassType else serviceShareType.enumType.value
            // Results are observed on the main thread because the success path writes to views
            // through bindData.
            val disposable = ICoreManagerBase.getCore(IQuizShare::class.java).queryShareInfo(type).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Result code 0 is the only success path. The response fields are stored
                        // under the data names that bindData reads; for example, shareTitle
                        // becomes the QR code URL and shareChannel feeds the default tips text.
                        when (it.resultCode) {
                            0 -> {
                                data.qrCodeUrl = it.shareTitle
                                data.imageUrl = it.shareImage
                                data.link = it.shareExtra
                                data.title = it.shareContent
                                data.jumpUrl = it.shareChannel
                                bindData(data)
                            }
                            else -> {
                                // On failure, shareUrl is shown as the toast text, and the error
                                // callback shows the throwable's message.
                                SingleToastUtil.showToast(it.shareUrl)
                            }
                        }
                    }, { SingleToastUtil.showToast(it.message) })
            add(disposable)
        }

    }

    /**
     * The bitmap size comes from the view's laid-out width, measured on every layout change. For
     * example, left 10 and right 166 encode a 156-pixel code. A width of zero or less is skipped,
     * and a null core or bitmap leaves the image unchanged.
     */
    fun attachQRCode(imageView: ImageView, url: String) {
        imageView.addOnLayoutChangeListener { _, leftInt, _, rightInt, _, _, _, _, _ ->
            val width = rightInt - leftInt
            MLog.info("GameSystemShareModule", "qrCode width" + width)
            if (width > 0) {
                ICoreManagerBase.getCore(IZxingCore::class.java)?.encodeBitmap(url, width)?.let {
                    imageView.setImageBitmap(it)
                }
            }
        }
    }
}
