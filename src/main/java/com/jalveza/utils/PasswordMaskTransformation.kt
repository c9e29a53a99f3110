package com.jalveza.utils

import android.text.method.PasswordTransformationMethod

/** Masks every character of a password field. */
class PasswordMaskTransformation : PasswordTransformationMethod()
