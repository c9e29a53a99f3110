package com.daltanor.bianca.common.ui
