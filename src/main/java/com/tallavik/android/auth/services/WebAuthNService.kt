/*
 * Keeps one process-wide WebauthN implementation in companion state: init(app) builds the service,
 * whose constructor creates a WebAuthNImpl from the Application.
 */
package com.tallavik.android.auth.services

import android.app.Application

class WebAuthNService(val application: Application) {

    init {
        webauthN = WebAuthNImpl(application)
    }

    companion object {
        lateinit var serviceInstance: WebAuthNService
        lateinit var webauthN: WebauthN

        /**
         * Reading this before init has run throws, because webauthN is lateinit.
         */
        val webAuthn: WebauthN
            get() {
                return webauthN
            }

        /**
         * Init WebauthN Service
         *
         * @param app application
         */
        fun init(app: Application) {
            serviceInstance = WebAuthNService(app)
        }
    }
}
