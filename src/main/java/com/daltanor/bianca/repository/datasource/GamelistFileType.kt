/*
 * Derives sibling gamelist JSON paths from a base path by swapping the ".json" suffix for a
 * variant suffix.
 */
package com.daltanor.bianca.repository.datasource

import com.daltanor.bianca.util.replaceLast

enum class GamelistFileType {
    Default, Short, MetaData, Layout
}

fun String.getAlternateGamelistApiFilePath(fileType: GamelistFileType): String {
    return when (fileType) {
        GamelistFileType.MetaData -> replaceLast(".json", "_metadata.json")
        GamelistFileType.Short -> replaceLast(".json", "_short.json")
        GamelistFileType.Layout -> replaceLast(".json", "_layout.json")
        // The Default type keeps the receiver path unchanged.
        GamelistFileType.Default -> this
    }
}
