package com.daltanor.bianca.repository.inter
