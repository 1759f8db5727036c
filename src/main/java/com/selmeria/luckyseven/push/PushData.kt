package com.selmeria.luckyseven.push

data class PushData(val items: List<PushDataEntity>)
