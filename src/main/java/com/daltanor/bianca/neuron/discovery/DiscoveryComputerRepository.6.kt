package com.daltanor.bianca.neuron.discovery

import android.content.Context
import android.content.SharedPreferences
import com.daltanor.bianca.common.Result
import com.daltanor.bianca.model.database.entities.ComputerDetails
import com.daltanor.bianca.neuron.exceptions.NeuronHostException
import com.daltanor.bianca.util.NetworkUtils
import com.daltanor.bianca.util.networkTypeToString
import com.daltanor.bianca.util.now
import com.daltanor.bianca.util.waitForNetworkStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DiscoveryComputerRepository(
   private val context: Context,
): IDiscoveryComputerRepository, SharedPreferences.OnSharedPreferenceChangeListener {
   private val _rediscovering = MutableStateFlow<Collection<String>>(ArrayList<String>())
   private val _checkingReachability = MutableStateFlow<Collection<String>>(ArrayList<String>())
   private val reachabilityMutex = Mutex()
   private val rediscoveryListMutex = Mutex()

   private suspend fun rediscoverOnline(tag: String, computerDetails: ComputerDetails,): Result<Boolean> {
      val tag = "$tag:rediscoverOnline(${computerDetails.name})"
      // Without addresses, fail before contacting the host.
      val addresses = computerDetails.addresses ?: return Result.Error(NeuronHostException("${computerDetails.name} has no addresses"))
      logv("$tag: Getting host")
      val host = getNeuronHost(computerDetails)

      // Refresh only when an address is already cached.
      if(host.reachableAddress != null) {
         logv("$tag: refreshReachableAddress $addresses")
         host.refreshReachableAddress()
      }

      logv("$tag: getMatchingServerInfo")
      val result = host.getMatchingServerInfo()
      val localAddress = host.api.reachableAddress
      // Success needs both a successful lookup and an address that the api still holds afterwards.
      return if(result.isFailure || localAddress == null) {
         val msg = result.exceptionOrNull()?.message ?: "${computerDetails.name} not reachable"
         loge("$tag: $msg")
         Result.Error(NeuronHostException(msg))
      } else {
         logv("$tag: ${computerDetails.name} found on ${localAddress}")
         val mdnsComputer = MdnsComputer(computerDetails.name, localAddress.address, localAddress.port)
         logv("$tag: mdnsComputer=${mdnsComputer}")

         val expectedNetworkCapabilities = addresses.getExpectedNetworkCapabilities(localAddress)
         val networkType = NetworkUtils.getNetworkStatus(context).type
         logv("$tag: networkType=${networkType?.networkTypeToString()}, expectedNetworkCapabilities=${expectedNetworkCapabilities.map { it.networkTypeToString() }}")

         // Wait only when the current network type is not one the matched address expects.
         if(expectedNetworkCapabilities.contains(networkType).not()) {
            val started = now()
            loge("$tag: getNetworkStatus is ${networkType?.networkTypeToString()}. Need to wait a bit.")

            // A failed or timed-out wait is ignored; discovery goes on with the current network
            runCatching {
               context.waitForNetworkStatus(predicate = { status -> expectedNetworkCapabilities.contains(status.type) })
            }
            logv("$tag: waitForNetworkStatus took ${now()-started}ms  getNetworkStatus is now ${NetworkUtils.getNetworkStatus(context).type?.networkTypeToString()}")
         }

         // Any exception from onComputerFound becomes Result.Error instead of propagating. The
         // confirmed details are only logged.
         return try {
            logv("$tag:onComputerFound $mdnsComputer")
            val confirmedComputer: ComputerDetails = onComputerFound(tag, mdnsComputer.name, addresses, mdnsComputer.toAddressTuple(), host)

            logv("$tag:onComputerFound confirmed $confirmedComputer")
            Result.Success(true)
         } catch (e: Exception) {
            Result.Error(e)
         }
      }
   }

   private suspend fun removeReachabilityCheck(computerDetailsUuids: Array<String>) {
      reachabilityMutex.withLock {
         // Copy, edit and emit under the mutex so concurrent removals cannot overwrite each other.
         // Uuids not in the list are ignored, and removeIf drops every duplicate. An unchanged
         // list equals the current value, so StateFlow does not notify collectors.
         _checkingReachability.emit(_checkingReachability.value.toMutableList().apply {
            computerDetailsUuids.forEach { uuid ->
               removeIf { it == uuid }
            }
         })
      }
   }

   private suspend fun removeRediscovering(computerDetailsUuids: Array<String>) {
      rediscoveryListMutex.withLock {
         // Same copy-edit-emit under its own mutex as removeReachabilityCheck; unknown uuids are
         // ignored and duplicates all removed.
         _rediscovering.emit(_rediscovering.value.toMutableList().apply {
            computerDetailsUuids.forEach { uuid ->
               removeIf { it == uuid }
            }
         })
      }
   }
}
