package com.jalletia.habitapsmartoffice.apiservice

import com.jalletia.habitapsmartoffice.model.Page

/**
 * Wrapper for a list of entities, a single entity and paging info.
 * */
data class ReturnObject<T>(val entities: List<T>, val entity: T, val page: Page)
