/*
 * Serializable ArrayList type used to pass a list of GameOptionsItem values.
 */
package com.daltanor.bianca.ui.gameoptions

import java.io.Serializable

class GameOptionsItems : ArrayList<GameOptionsItem>(), Serializable
