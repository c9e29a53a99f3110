package com.daltanor.bianca.dfu.usb.command
