package com.daltanor.bianca.ui.oobe
