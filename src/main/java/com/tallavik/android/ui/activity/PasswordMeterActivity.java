/*
 * Base activity for screens with a password field: it rates the typed password with zxcvbn and
 * shows a colored bar and a text label for the result, and tapping the label opens a dialog that
 * lists character-class rules. Subclasses must assign mStrengthMeterTv and passwordMeter before
 * onStart, unless they clear passwordMeterRequired. Each call to passwordCheck stores its input in
 * lastPassword, which showPasswordText later tests against each rule's regex. resetPasswordMeter
 * hides the bar and label without touching lastPassword.
 */
package com.tallavik.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.nulabinc.zxcvbn.Feedback;
import com.nulabinc.zxcvbn.Strength;
import com.nulabinc.zxcvbn.TimeEstimates;
import com.nulabinc.zxcvbn.Zxcvbn;
import com.nulabinc.zxcvbn.guesses.DictionaryGuess;
import com.nulabinc.zxcvbn.matchers.Match;
import com.tallavik.android.auth.model.PasswordRuleModel;
import com.tallavik.android.ui.R;
import com.tallavik.android.ui.widgets.rzrdialog.RzrDialogFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class PasswordMeterActivity extends BgCustomizableActivity
{
    /**
     * Label showing "weak", "fair" or "strong"; passwordCheck dereferences it directly, so it must
     * be set before that method runs.
     */
    protected AppCompatTextView mStrengthMeterTv;

    /**
     * Bar whose background takes the strength color; it fades in from the left the first time it
     * becomes visible.
     */
    protected View passwordMeter;

    /**
     * Orange is used for scores 0 to 3 and green only for score 4; both are resolved once in
     * onCreate.
     */
    protected int mStrengthMeterColorOrange;
    protected int mStrengthMeterColorGreen;

    /**
     * When false, onStart skips its checks that the views and rules are set.
     */
    protected boolean passwordMeterRequired = true;
    protected Zxcvbn passwordChecker;

    /**
     * Starts empty, so opening the rules dialog before any check marks every rule as broken,
     * because "" matches none of the patterns.
     */
    private String lastPassword = "";

    /**
     * String.matches must match the whole input, so each character class is wrapped in ".*" to
     * mean "contains at least one". For example, "abc1" passes the lower and number rules and
     * breaks the upper and special rules.
     */
    protected PasswordRuleModel[] mPasswordRules = new PasswordRuleModel[]{
            new PasswordRuleModel(this, ".*[a-z].*", R.string.cux_create_account_strength_rule_lower),
            new PasswordRuleModel(this, ".*[A-Z].*", R.string.cux_create_account_strength_rule_upper),
            new PasswordRuleModel(this, ".*[0-9].*", R.string.cux_create_account_strength_rule_number),
            new PasswordRuleModel(this, ".*[^A-Za-z0-9].*", R.string.cux_create_account_strength_rule_special)
    };

    /**
     * onStart checks this for null, and the label's click listener passes its result to
     * showPasswordText, so a subclass can override it to supply other rules.
     */
    public PasswordRuleModel[] getPasswordRules()
    {
        return mPasswordRules;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The checker is built before onStart and before any passwordCheck call, both of which
        // depend on it.
        passwordChecker = new Zxcvbn();

        // get create account strength meter colors
        mStrengthMeterColorOrange = getResources().getColor(R.color.create_account_strength_orange);
        mStrengthMeterColorGreen = getResources().getColor(R.color.accent);
    }

    @Override
    public void onStart() {
        super.onStart();

        // These checks run in order and only when the meter is required, so a subclass that forgot
        // a view fails here instead of later in passwordCheck.
        if (mStrengthMeterTv == null && passwordMeterRequired) {
            throw new RuntimeException("did you forget to set mStrengthMeterTv");
        } else if (passwordMeter == null && passwordMeterRequired) {
            throw new RuntimeException("did you forget to set passwordMeter");
        } else if (getPasswordRules() == null && passwordMeterRequired) {
            throw new RuntimeException("did you forget to set testRules");
        } else {
            if (mStrengthMeterTv != null) {
                mStrengthMeterTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The label is only visible after a non-empty password was checked, so the
                        // dialog opens only once there is a rating to explain.
                        if (view.getVisibility() != View.VISIBLE) {
                            return;
                        }
                        showPasswordText(getPasswordRules());
                    }
                });
            }
        }
    }

    /**
     * Scores the given password with zxcvbn and updates the strength meter and its label.
     */
    public void passwordCheck(String password)
    {
        // This is stored before the null check, so showPasswordText always sees the latest
        // argument.
        lastPassword = password;
        if (password == null) {
            throw new IllegalArgumentException("Password is null.");
        }
        List<String> sanitizedInputs = new ArrayList<>();
        System.nanoTime();
        // No user-specific inputs are passed, so zxcvbn scores the password only against its
        // built-in dictionaries and patterns.
        Strength strength = passwordChecker.measure(password, sanitizedInputs);
        System.nanoTime();
        final double MAX_GUESSES_BEFORE_GOOD = 10000;
        final double MAX_GUESSES_BEFORE_WEAK = 1000;
        double guesses = strength.getGuesses();
        // online attack on a service that ratelimits password auth attempts (100 per hour)
        final double ONLINE_THROTTLING = 0.027777777777777776;
        // online attack without rate limiting (10 per second)
        final double ONLINE_NO_THROTTLING = 10.0;
        final double OFFLINE_SLOW_HASHING = 1e4;
        final double OFFLINE_FAST_HASHING = 1e10;

        // attack time estimates; the results are not used
        TimeEstimates.displayTime(guesses / ONLINE_THROTTLING);
        TimeEstimates.displayTime(guesses / ONLINE_NO_THROTTLING);
        TimeEstimates.displayTime(guesses / OFFLINE_SLOW_HASHING);
        TimeEstimates.displayTime(guesses / OFFLINE_FAST_HASHING);

        // These bounds replace zxcvbn's own score. Score 0 applies below 1,005 guesses, 1 below
        // 1,000,005, 2 below 100,000,005 (10000*10000+5), 3 below 10,000,000,005, and 4 at or
        // above that. For example, 5,000,000 guesses gives score 2, which shows as "weak".
        if (guesses < MAX_GUESSES_BEFORE_WEAK + 5) {
            strength.setScore(0);
        } else if (guesses < MAX_GUESSES_BEFORE_WEAK * 1000 + 5) {
            strength.setScore(1);
        } else if (guesses < MAX_GUESSES_BEFORE_GOOD * 10000 + 5) {
            strength.setScore(2);
        } else if (guesses < MAX_GUESSES_BEFORE_GOOD * 1000000 + 5) {
            strength.setScore(3);
        } else {
            strength.setScore(4);
        }
        // const password feedback
        String warningStringRes = null;

        List<Match> sequence = strength.getSequence();
        if (sequence.size() == 0) {
            warningStringRes = null;
        } else if (strength.getScore() > 2) {
            warningStringRes = null;
        } else {
            Match longestMatch = sequence.get(0);
            // pick the longest match
            if (sequence.size() > 1) {
                List<Match> listSublist = sequence.subList(1, sequence.size());
                for (Match matchElement : listSublist) {
                    if (matchElement.token.length() > longestMatch.token.length()) {
                        longestMatch = matchElement;
                    }
                }
            }

            boolean wasSingleMatch = sequence.size() == 1;
                switch (longestMatch.pattern) {
                    case Dictionary:
                        // check which dictionary the match came from
                        boolean isPasswordDictionary = "passwords".equals(longestMatch.dictionaryName);
                        if (isPasswordDictionary) {
                            if (!wasSingleMatch || longestMatch.l33t || longestMatch.reversed) {
                                double guessesLog10 = longestMatch.guessesLog10;
                            }
                        } else if (!"english_wikipedia".equals(longestMatch.dictionaryName)) {
                            Arrays.asList("surnames", "male_names", "female_names").contains(longestMatch.dictionaryName);
                        }
                        /* gather suggestions */
                        List<String> suggestionList = new ArrayList<>();
                        suggestionList.add("feedback.extra.suggestions.addAnotherWord");

                        if (DictionaryGuess.START_UPPER.matcher(longestMatch.token).find()) {
                            /* another bad practice is  doing capitalization */
                            suggestionList.add("feedback.dictionary.suggestions.capitalization");
                        } else if (DictionaryGuess.ALL_UPPER.matcher(longestMatch.token).find() &&
                                   !longestMatch.token.toString().toLowerCase().equals(longestMatch.token.toString())) {
                            suggestionList.add("feedback.dictionary.suggestions.allUppercase");
                        }

                        if (longestMatch.reversed && longestMatch.token.length() >= 4) {
                            suggestionList.add("feedback.dictionary.suggestions.reversed");
                        }

                        if (longestMatch.l33t) {
                            suggestionList.add("feedback.dictionary.suggestions.l33t");
                        }

                        warningStringRes = Feedback.DICTIONARY_WARNING_PASSWORDS_VERY_COMMON;

                        String[] suggestionStrings = suggestionList.toArray(new String[suggestionList.size()]);
                        break;

                    case Spatial:
                        warningStringRes = Feedback.SPATIAL_WARNING_STRAIGHT_ROWS_OF_KEYS;

                        break;

                    case Repeat:
                        warningStringRes = Feedback.REPEAT_WARNING_LIKE_AAA;

                        break;

                    case Sequence:
                        warningStringRes = Feedback.SEQUENCE_WARNING_LIKE_ABCOR6543;

                        break;

                    case Regex:
                        warningStringRes = Feedback.REGEX_WARNING_RECENT_YEARS;

                        boolean isRecentYear = "recent_year".equals(longestMatch.regexName);
                        break;

                    case Date:
                        warningStringRes = Feedback.DATE_WARNING_DATES;

                        break;

                    default:
                        warningStringRes = null;
                        break;
                }
        }

        int i = strength.getScore();
        // For an empty password these defaults stay in place: the label text becomes "", and color
        // -1 is opaque white as an ARGB int, while both views are hidden.
        int color = -1;
        String text = "";
        if (password.length() > 0){
            // Scores 0 to 2 all show as "weak", so the label only changes when the score reaches 3
            // ("fair") or 4 ("strong").
            switch (i) {
                case 0:
                case 1:
                case 2:
                    color = mStrengthMeterColorOrange;
                    text = getString(R.string.cux_create_account_strength_weak);
                    break;
                case 3:
                    color = mStrengthMeterColorOrange;
                    text = getString(R.string.cux_create_account_strength_fair);
                    break;
                case 4:
                    color = mStrengthMeterColorGreen;
                    text = getString(R.string.cux_create_account_strength_strong);
                    break;
            }

            // The animation plays only on the change from hidden to shown, not on every keystroke
            // while the meter is already visible.
            if (passwordMeter.getVisibility() == View.INVISIBLE) {
                // It scales X from 0 to 1 and keeps Y at 1, pivoting on the view's left edge, so
                // the bar grows rightward over 250 ms.
                Animation scaleAnim = new ScaleAnimation(0, 1, 1, 1);
                scaleAnim.setDuration(250);
                passwordMeter.startAnimation(scaleAnim);
            }

            passwordMeter.setVisibility(View.VISIBLE);
            mStrengthMeterTv.setVisibility(View.VISIBLE);
        } else {
            passwordMeter.setVisibility(View.INVISIBLE);
            mStrengthMeterTv.setVisibility(View.INVISIBLE);
        }
        // The color and text are applied in both branches, so hiding the meter also resets its
        // label.
        mStrengthMeterTv.setTextColor(color);
        passwordMeter.setBackgroundColor(color);
        mStrengthMeterTv.setText(text);
    }

    /**
     * Both views are null-checked here, unlike in passwordCheck, so this can run even when the
     * meter isn't required and no views were set.
     */
    public void resetPasswordMeter()
    {
        if (mStrengthMeterTv != null) {
            mStrengthMeterTv.setVisibility(View.INVISIBLE);
        }
        if (passwordMeter != null) {
            passwordMeter.setVisibility(View.INVISIBLE);
        }
    }

    public void showPasswordText(PasswordRuleModel[] passwordRules)
    {
        if (passwordRules == null) {
            return;
        }
        // A fresh container is built on every call, so each dialog shows rule states computed from
        // lastPassword at the moment of the tap.
        LinearLayout parent = new LinearLayout(this);
        parent.setOrientation(LinearLayout.VERTICAL);

        for (PasswordRuleModel ruleModel : passwordRules) {
            // Inflating with attachToRoot false keeps the row's layout parameters from the parent
            // but leaves attaching to the explicit addView call below.
            View view = getLayoutInflater().inflate(R.layout.cux_password_single_rule, parent, false);
            ruleModel.setView(view);
            // A rule counts as broken when lastPassword has no character of its class. For
            // example, "Passw0rd" breaks only the special-character rule.
            ruleModel.setRuleBroken(!lastPassword.matches(ruleModel.getRegex()));
            parent.addView(view);
        }

        RzrDialogFragment startDialogFragment = new RzrDialogFragment();
        startDialogFragment.setCustomContent(parent);
        startDialogFragment.setTitle(getString(R.string.cux_password_dialog_recoommended));
        // The tag lets the fragment manager identify this dialog; a new instance is created and
        // shown on each call.
        startDialogFragment.show(getFragmentManager(), "passwordRulesDialog");
    }
}
