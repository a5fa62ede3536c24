package com.valneto.sgbingo.Paperless.BingoConfig;
