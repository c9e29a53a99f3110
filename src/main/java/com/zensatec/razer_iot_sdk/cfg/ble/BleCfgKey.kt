package com.zensatec.razer_iot_sdk.cfg.ble

/**  外设类型字段名 */
internal const val BLE_CMD_CLASS = "BLE_CMD_CLASS_KEY"

/** 外设的固件协议 字段名 */
internal const val BLE_CMD_FIRMWARE_PROTOCOL = "BLE_CMD_FIRMWARE_PROTOCOL_KEY"

/** SortedSet 转 固件需要的指令格式 字段名 */
internal const val BLE_CMD_GENERAL_CFG_MANNER_TRIPLE = "BLE_CMD_GENERAL_CFG_MANNER_TRIPLE_KEY"

/** 指令数据分包 字段名 */
internal const val BLE_CMD_GENERAL_SPLIT_CMD_DATA_FUNC = "BLE_CMD_GENERAL_SPLIT_CMD_DATA_FUNC_KEY"

/** 特殊指令数据分包 字段名 */
internal const val BLE_CMD_SPECIAL_SPLIT_CMD_DATA_FUNC_MAP =
    "BLE_CMD_SPECIAL_SPLIT_CMD_DATA_FUNC_MAP_KEY"

/** 不需要结果的指令 字段名 */
internal const val BLE_CMD_NO_NEED_RESULTS_MAP = "BLE_CMD_NO_NEED_RESULTS_MAP_KEY"

/** SortedSet 转 固件需要的指令格式 字段名 */
internal const val BLE_CMD_SPECIAL_CFG_MANNER_MAP = "BLE_CMD_SPECIAL_CFG_MANNER_MAP_KEY"

/** 特殊指令 命令间延时时间 字段名 */
internal const val BLE_CMD_SPECIAL_MESSAGE_DELAY_MAP =
    "BLE_CMD_SPECIAL_MESSAGE_DELAY_MAP_KEY"

/** SortedSet 转 固件需要的指令格式 字段名 */
internal const val BLE_CMD_SPECIAL_CFG_MANNER =
    "BLE_CMD_SPECIAL_CFG_MANNER_KEY"

/** 蓝牙 需要命令间 延时时间 （毫秒）*/
internal const val BLE_CMD_MESSAGE_DELAY = "BLE_CMD_MESSAGE_DELAY_KEY"


/**蓝牙协议类型 是否读取 get 命令*/
internal const val BLE_CMD_MESSAGE_TYPE = "BLE_CMD_MESSAGE_TYPE_KEY"

/**蓝牙协议类型 是否需要 校验 */
internal const val BLE_CMD_IS_CHECK = "BLE_CMD_IS_CHECK_KEY"

/**蓝牙协议构建时 是否需要指令类型 */
internal const val BLE_CMD_IS_HAS_CLASS = "BLE_CMD_IS_HAS_CLASS_KEY"


/** 扫描类型 字段名 */
internal const val BLE_SCAN_TYPE = "BLE_SCAN_TYPE_KEY"

/** 扫描 uuid 字段名 */
internal const val BLE_SCAN_UUID = "BLE_SCAN_UUID_KEY"

/** 主服务 uuid 字段名 */
internal const val BLE_SERVICE_UUID = "BLE_SERVICE_UUID_KEY"

/** 发送 uuid 字段名 */
internal const val BLE_SEND_UUID = "BLE_SEND_UUID_KEY"

/** 读取 uuid 字段名 */
internal const val BLE_READ_UUID = "BLE_READ_UUID_KEY"

/** 通知 uuid */
internal const val BLE_NOTIFY_UUID = "BLE_NOTIFY_UUID_KEY"

/** 指示 uuid */
internal const val BLE_INDICATE_UUID = "BLE_INDICATE_UUID_KEY"

/** 广告数据解析 字段名 */
internal const val BLE_PARSE_AD_DATA = "BLE_PARSE_AD_DATA_KEY"
