package com.lanvaria.intelpark3867145.data.remote.models
