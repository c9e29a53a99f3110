/*
 * A TextInputEditText base for colour-value entry. During construction it turns off the long-press
 * and selection menu and the extract-mode keyboard, applies a subclass-supplied input type,
 * attaches a subclass-supplied TextWatcher, and forwards focus gains to an optional callback.
 * getTextWatcher and getCustomInputType are called from init, which runs before any subclass
 * property initializers, so they must not rely on subclass fields while they run.
 * setTextNoProcessing writes text with the watcher detached, so the write is not handled as an
 * edit. Assigning hasFocus drives focus, keyboard and cursor together.
 */
package com.daltanor.bianca.ui.settings.chroma.views.edittext

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.INPUT_METHOD_SERVICE
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.google.android.material.textfield.TextInputEditText
import com.daltanor.bianca.common.BiancaDebugTree
import timber.log.Timber

@SuppressLint("ClickableViewAccessibility")
abstract class ChromaEditText(context: Context, attrs: AttributeSet) : TextInputEditText(context, attrs) {

    /**
     * Kept so the same watcher instance can be removed and re-added around programmatic writes. It
     * is null when a subclass keeps the default getTextWatcher.
     */
    private var mCustomTextChangedListener: TextWatcher? = null
    private var mFocusListener: (() -> Unit)? = null

    var mTextEditedListener: TextEditedListener? = null
    /**
     * Caret offset saved by setTextNoProcessing across a text replacement. It is updated only
     * while the view has focus.
     */
    var cursorPosition = 0

    init {
        disableContextMenu()
        setupInputType()
        disableFullScreenKeyboard()
        // The watcher is created after the input type is set and before it is attached, so typing
        // can only reach it once setup is complete.
        mCustomTextChangedListener = getTextWatcher()
        attachTextChangeListener()
        setupOnFocusChangeListener()
    }

    private fun attachTextChangeListener() {
        addTextChangedListener(mCustomTextChangedListener)
    }

    private fun detachTextChangeListener() {
        removeTextChangedListener(mCustomTextChangedListener)
    }

    private fun setupInputType() {
        inputType = getCustomInputType()
    }

    private fun disableFullScreenKeyboard() {
        imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
    }

    /**
     * Long-press is disabled, and onCreateActionMode returns false, so the selection action mode
     * never starts and no copy/paste toolbar appears.
     */
    private fun disableContextMenu() {
        isLongClickable = false
        setCustomSelectionActionModeCallback(object : ActionMode.Callback {
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                return false
            }

            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {

            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                menu?.clear()
                return false
            }
        })
    }

    private fun setupOnFocusChangeListener() {
        // Only a gain of focus invokes mFocusListener; losing focus only logs.
        this.setOnFocusChangeListener { view, b ->
            if (b) {
                Timber.tag(this::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag).v("AAA gained focus")
                mFocusListener?.invoke()
            } else {
                Timber.tag(this::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag).v("AAA lost focus")
            }
        }
    }

    open fun getTextWatcher(): TextWatcher? {
        return null
    }

    open fun getCustomInputType(): Int {
        return InputType.TYPE_NULL
    }

    fun setFocusListener(listener: (() -> Unit)) {
        mFocusListener = listener
    }

    fun setTextEditedListener(listener: TextEditedListener) {
        mTextEditedListener = listener
    }

    /**
     * The caret is restored after replacing the text and clamped to the new length. For example,
     * "128" with the caret at 3 becomes "5" with the caret at 1.
     */
    open fun setTextNoProcessing(v: String) {
        Timber.tag(this::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag).v("setTextNoProcessing() text=$v")
        detachTextChangeListener()
        if (hasFocus()) {
            cursorPosition = selectionStart
            Timber.tag(this::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag).v("cursorPosition=$cursorPosition")
        }
        setText(Editable.Factory.getInstance().newEditable(v))
        if (hasFocus()) {
            Timber.tag(this::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag).v("set cursorPosition to $cursorPosition")
            setSelection(cursorPosition.coerceAtMost(text?.length ?: 0))
        }
        attachTextChangeListener()
    }

    private fun moveCursorToEnd() {
        setSelection(text?.length ?: 0)
    }

    /**
     * Only records the last value assigned; it does not follow real focus changes. Setting it to
     * true focuses the view, asks the IME to show, and puts the caret at the end; setting it to
     * false clears focus.
     */
    var hasFocus: Boolean = false
        set(value) {
            Timber.tag(this::class.simpleName ?: BiancaDebugTree.LogTag.Dev.tag).v("chroma ChromaEditText > hasFocus = $value")
            field = value
            if (value) {
                requestFocus()
                showKeyboard()
                moveCursorToEnd()
            } else {
                clearFocus()
            }
        }

    private fun showKeyboard() {
        val imm: InputMethodManager = context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the soft keyboard without forcing it, so the IME may decline.
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}
