package com.quabetia.android.screencastlib.screenmirror
