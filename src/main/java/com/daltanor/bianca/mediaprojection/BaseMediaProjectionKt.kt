package com.daltanor.bianca.mediaprojection
