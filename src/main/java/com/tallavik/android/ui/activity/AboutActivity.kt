package com.tallavik.android.ui.activity

import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.tallavik.android.auth.utils.ConfigurationHelper
import com.tallavik.android.ui.R
import com.tallavik.android.ui.activity.base.BaseActivity
import com.tallavik.android.ui.base.IntentFactory
import com.tallavik.android.ui.components.CuxV2AccentedButton
import com.tallavik.android.ui.presenter.AboutPresenter
import com.tallavik.android.ui.presenter.Presenter
import com.tallavik.android.ui.utils.LoginUtils
import com.tallavik.android.ui.view.AboutView

import java.util.Calendar

/**
 * Implements AboutView so the presenter can call back into it, for example through onLoggedOut.
 */
open class AboutActivity : BaseActivity(), AboutView, View.OnClickListener {
    private var softwareNotice: AppCompatTextView? = null
    private var privacyPolicy: AppCompatTextView? = null
    private var termsOfService: AppCompatTextView? = null
    private var title: AppCompatTextView? = null
    private var version: AppCompatTextView? = null
    private var subtext: AppCompatTextView? = null
    private var mSendFeedback: CuxV2AccentedButton? = null
    private var toolbarTitle: AppCompatTextView? = null
    private var toolbar: Toolbar? = null
    private var logo: ImageView? = null

    private var mPresenter: AboutPresenter? = null
    private var darkTheme = false
    /**
     * As written this always returns -1, so onCreate uses the built-in about layout.
     */
    fun getLayoutResource(): Int = -1

    /**
     * Returns the presenter made in onCreate, which is null until then.
     */
    public override fun getPresenter(): Presenter<*>? = mPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(getLayoutResource() > -1) {
            setContentView(getLayoutResource())
        } else {
            setContentView(R.layout.cux_activity_about)
        }
        // The presenter gets this screen both as its Context and as its AboutView.
        mPresenter = AboutPresenter(this,this)
        mSendFeedback = findViewById<View>(R.id.button_send_feedback) as CuxV2AccentedButton
        softwareNotice = findViewById<View>(R.id.softwareNotice) as AppCompatTextView
        privacyPolicy = findViewById<View>(R.id.privacyPolicy) as AppCompatTextView
        termsOfService = findViewById<View>(R.id.termsOfService) as AppCompatTextView
        title = findViewById<View>(R.id.text_view_app_title) as AppCompatTextView
        subtext = findViewById<View>(R.id.about_subtext) as AppCompatTextView
        logo = findViewById<View>(R.id.imageView_splash_logo) as ImageView
        version = findViewById<View>(R.id.text_view_version) as AppCompatTextView
        toolbar = findViewById(R.id.toolbar)

        // Must run after the toolbar view is found, because it passes that view to
        // setSupportActionBar.
        setupToolbar()

        val extras = intent
        // With no intent the activity closes before any text is set, although the views are
        // already bound.
        if (extras == null) {
            finish()
            return
        }
        // Dark theme is on unless the caller passes false. The flag is used only when the terms
        // text is set up.
        darkTheme = extras.getBooleanExtra("darkTheme", true)

        // A title extra takes priority. Otherwise a configured value above zero is used as a
        // string resource id through setText(int).
        if(extras.hasExtra("title")) {
            title!!.setText(extras.getStringExtra("title"))
        } else if(ConfigurationHelper.getInstance(this).getInt("KEY_INT_TITLE_RESOURCE") > 0) {
            title!!.setText(ConfigurationHelper.getInstance(this).getInt("KEY_INT_TITLE_RESOURCE"))
        }
        if (extras.hasExtra("version")) {
            version!!.setText(extras.getStringExtra("version"))
        }
        if (extras.hasExtra("subtext")) {
            subtext!!.setText(extras.getStringExtra("subtext"))
        }
        // Likewise, a configured value above zero is used as a drawable resource id for the logo.
        if(ConfigurationHelper.getInstance(this).getInt("KEY_INT_APP_ICON") > 0) {
            logo!!.setImageResource(ConfigurationHelper.getInstance(this).getInt("KEY_INT_APP_ICON"))
        }

        // The feedback button is hidden unless the caller passes showfeedback as true.
        if(!extras.getBooleanExtra("showfeedback", false)) {
            mSendFeedback!!.setVisibility(View.GONE)
        }

        // Hiding the parent removes the whole terms block, not just the software notice text.
        if (!extras.getBooleanExtra("showTnc", false)) {
            (softwareNotice!!.parent as View).setVisibility(View.GONE)
        } else {
            val attrs = intArrayOf(R.color.white)
            val ta: TypedArray = obtainStyledAttributes(
                    TypedValue().resourceId,
                    attrs)
            ta.getColor(0, Color.WHITE)
            ta.recycle()

            // A transparent highlight stops a tapped link in these texts from showing a coloured
            // box.
            termsOfService!!.setHighlightColor(Color.TRANSPARENT)
            privacyPolicy!!.setHighlightColor(Color.TRANSPARENT)
            softwareNotice!!.setHighlightColor(Color.TRANSPARENT)

            LoginUtils.setUpTermsAndCondition(this, termsOfService, privacyPolicy, softwareNotice,
                    ContextCompat.getColor(this, R.color.color_fefefe),
                    extras.getStringExtra("softwareLicense"), darkTheme)
        }

        mSendFeedback!!.setOnClickListener { view ->
            mPresenter!!.onSendFeedbackClicked(view)
        }
        // Shows the up arrow, whose android.R.id.home tap onOptionsItemSelected treats as back.
        showBackButton()
        val copyrightTextView = findViewById<TextView>(R.id.tv_copyright)
        copyrightTextView.setText(getString(R.string.cux_copyright, Calendar.getInstance().get(Calendar.YEAR).toString() + ""))
    }

    override fun onClick(view: View) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        toolbarTitle = findViewById(R.id.tv_toolbar_title)
        toolbarTitle!!.setText(R.string.profile_about)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * After logout the start screen opens and this screen closes, so back cannot return to it.
     */
    override fun onLoggedOut() {
        startActivity(IntentFactory.createStartIntent(this))
        finish()
    }

    companion object {
        private val TAG = AboutActivity::class.java.simpleName
    }
}
