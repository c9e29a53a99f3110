package com.daltanor.bianca.model
