/*
 * Groups up to four optional endpoints (local, remote, manual, ipv6) and picks one for which
 * isHttpServerConnectable("serverInfo", timeout) succeeds. getReachableAddress first narrows the
 * candidates to those that suit the current network transport. It then checks every candidate
 * except remote in parallel on a shared six-thread pool. It tries remote alone only if none of
 * those succeed. Each round ends at the first success, or after the timeout plus 500 ms.
 */
package com.daltanor.bianca.model

import android.net.NetworkCapabilities
import com.google.gson.annotations.SerializedName
import com.daltanor.bianca.BiancaApplication
import com.daltanor.bianca.util.NetworkUtils
import com.daltanor.bianca.util.now
import timber.log.Timber
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

data class Addresses(
    @SerializedName("local")
    val local: AddressTuple? = null,
    @SerializedName("remote")
    val remote: AddressTuple? = null,
    @SerializedName("manual")
    val manual: AddressTuple? = null,
    @SerializedName("ipv6")
    val ipv6: AddressTuple? = null,
) {
    fun description(): String {
        return listOf("local" to local, "remote" to remote, "manual" to manual, "ipv6" to ipv6)
            .filter { it.second != null }
            .joinToString(",") { "(${it.first}=${it.second})" }
    }

    val all get() = listOfNotNull(local, remote, manual, ipv6)

    fun getExpectedNetworkCapabilities(addressTuple: AddressTuple): Set<Int> {
        val transportSet: MutableSet<Int> = mutableSetOf(
            NetworkCapabilities.TRANSPORT_CELLULAR,
            NetworkCapabilities.TRANSPORT_WIFI,
            NetworkCapabilities.TRANSPORT_ETHERNET,
        )
        // Data-class equality, not identity: a manual or ipv6 tuple equal to local also loses
        // cellular.
        if (addressTuple == local) {
            transportSet.remove(NetworkCapabilities.TRANSPORT_CELLULAR)
        }
        return transportSet
    }

    fun getPossiblyReachableAddresses(): List<AddressTuple> {
        val networkStatus = NetworkUtils.getNetworkStatus(BiancaApplication.appContext)
        if (!networkStatus.isAvailable) return emptyList()
        val possiblyReachableAddresses = mutableListOf<AddressTuple?>()
        // Any transport not listed here adds nothing, so only manual and ipv6 remain.
        when (networkStatus.type) {
            NetworkCapabilities.TRANSPORT_ETHERNET, NetworkCapabilities.TRANSPORT_VPN -> {
                possiblyReachableAddresses.apply {
                    add(local)
                    add(remote)
                }
            }

            NetworkCapabilities.TRANSPORT_WIFI -> {
                possiblyReachableAddresses.apply {
                    add(local)
                    add(remote)
                }
            }

            // On cellular, local is never a candidate.
            NetworkCapabilities.TRANSPORT_CELLULAR -> {
                possiblyReachableAddresses.add(remote)
            }
        }
        // manual and ipv6 are candidates on every available network; unset ones are dropped by
        // filterNotNull.
        possiblyReachableAddresses.apply {
            add(manual)
            add(ipv6)
        }
        return possiblyReachableAddresses.filterNotNull()
    }

    fun getReachableAddress(timeoutMs: Long = 4000L): AddressTuple? {
        val possiblyReachableAddresses = getPossiblyReachableAddresses()
        // Equality filter, so any other entry equal to remote is deferred to the second round as
        // well.
        val possiblyReachableAddressesLessRemote =
            possiblyReachableAddresses.filter { it != remote }
        getReachableAddressImpl2(timeoutMs, possiblyReachableAddressesLessRemote)?.let {
            return it
        }
        // Tried only after the first round finds nothing, so a remote-only success can take two
        // full wait windows.
        remote?.let {
            getReachableAddressImpl2(timeoutMs, listOf(it))?.let {
                return it
            }
        }
        return null
    }

    private fun getReachableAddressImpl2(
        timeoutMs: Long,
        addressesToCheck: List<AddressTuple>,
    ): AddressTuple? {
        // Each check runs on reachabilityExecutor, so at most six run at once and the rest queue.
        val serverInfoCheckFutureList =
            addressesToCheck.map { address ->
                CompletableFuture.supplyAsync({
                    Pair(address, address.isHttpServerConnectable("serverInfo", timeoutMs))
                }, reachabilityExecutor)
            }

        val futures =
            serverInfoCheckFutureList.map { future ->
                val singleFuture = CompletableFuture<AddressTuple>()
                // singleFuture completes only on success; a false result or an exceptional check
                // leaves it pending, so anyOf resolves only through a success.
                future.thenAccept { (address, isReachable) ->
                    Timber.v("getReachableAddressImpl2 $address isReachable=$isReachable")
                    if (isReachable)
                    {
                        Timber.v("getReachableAddressImpl2 reachable found $address")
                        singleFuture.complete(address)
                    }
                }
                singleFuture
            }.toTypedArray()

        // With an empty array, anyOf never completes, so get waits out the full timeout and
        // returns null.
        val anyOfFuture = CompletableFuture.anyOf(*futures)

        Timber.v("getReachableAddressImpl2 get anyOfFuture for $addressesToCheck")
        val start = now()
        val firstReachableAddress = try {
            // With the default 4000 ms this waits at most 4500 ms; because failures never complete
            // a future, a round in which every check fails also ends here.
            anyOfFuture.get(timeoutMs + 500, TimeUnit.MILLISECONDS) // timeout + additional +500 ms for safety
        } catch (e: TimeoutException) {
            null // Indicate that no address was reachable within the timeout
        }
        Timber.v("getReachableAddressImpl2 firstReachableAddress=$firstReachableAddress took ${now()-start}ms")
        return firstReachableAddress as? AddressTuple // Note: this will return null if all checks completed normally but were unsuccessful
    }

    companion object {
        /**
         * Shared by every Addresses instance, so checks from concurrent calls compete for these
         * six threads.
         */
        private val reachabilityExecutor =
            Executors.newFixedThreadPool(6) // Thread pool for handling reachability checks
        /**
         * LAN transports here are Wi-Fi and Ethernet, not cellular or VPN.
         */
        val TRANSPORT_LAN_TYPES = setOf(
            NetworkCapabilities.TRANSPORT_WIFI,
            NetworkCapabilities.TRANSPORT_ETHERNET,
        )
    }
}
