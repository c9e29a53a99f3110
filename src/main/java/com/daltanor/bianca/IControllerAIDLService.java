/*
 * Defines a Binder interface with three calls, plus the two ends that carry them between
 * processes: a vibrate request that takes two ints and returns a boolean, and start and stop
 * notifications. A caller turns an IBinder into the interface with Stub.asInterface, which returns
 * the local Stub when the binder lives in this process and a Proxy otherwise. Proxy writes the
 * descriptor token and the arguments into a Parcel and transacts with a numeric code.
 * Stub.onTransact checks the token, reads the arguments in the same order, calls the abstract
 * method and writes the result back.
 */
package com.daltanor.bianca;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IControllerAIDLService extends IInterface {
    String DESCRIPTOR = "com.daltanor.bianca.IControllerAIDLService";

    public abstract boolean doVibrate(int arg0, int arg1) throws RemoteException;

    public abstract void onStartNeuronGame() throws RemoteException;

    public abstract void onStopNeuronGame() throws RemoteException;

    abstract class Stub extends Binder implements IControllerAIDLService {
        /**
         * Codes shared by both ends; Proxy passes these same numbers to transact, so changing one
         * side alone breaks dispatch.
         */
        static final int TRANSACTION_doVibrate = 1;
        static final int TRANSACTION_onStartNeuronGame = 2;
        static final int TRANSACTION_onStopNeuronGame = 3;

        public static IControllerAIDLService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Only finds an object that a Stub constructor in this process registered under
            // DESCRIPTOR, so local callers skip parceling entirely.
            IInterface iinterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iinterface instanceof IControllerAIDLService) {
                return (IControllerAIDLService) iinterface;
            }
            return new Proxy(obj);
        }

        public Stub() {
            // This registration is what lets asInterface return the object directly instead of
            // wrapping it in a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // For the platform's range of interface call codes, the token Proxy writes first must
            // match DESCRIPTOR before any argument is read.
            if (code >= 1 && code <= 16777215) {
                data.enforceInterface(DESCRIPTOR);
            }
            // The platform's interface query code carries no token and is answered with the
            // descriptor string.
            if (code == 1598968902) {
                reply.writeString(DESCRIPTOR);
                return true;
            } else if (code == 1) {
                // Arguments are read in the order Proxy writes them, motor then strength; swapping
                // them would silently exchange the values.
                int _arg0 = data.readInt();
                int _arg1 = data.readInt();
                boolean _result = doVibrate(_arg0, _arg1);
                reply.writeNoException();
                // The boolean travels as an int, 1 for true and 0 for false.
                reply.writeInt(_result ? 1 : 0);
                return true;
            } else if (code == 2) {
                onStartNeuronGame();
                reply.writeNoException();
                return true;
            } else if (code != 3) {
                return super.onTransact(code, data, reply, flags);
            } else {
                onStopNeuronGame();
                reply.writeNoException();
                return true;
            }
        }

        public static class Proxy implements IControllerAIDLService {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override // com.daltanor.bianca.IControllerAIDLService
            public void onStartNeuronGame() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(2, _data, _reply, 0);
                    // Rethrows here an exception that the remote side wrote into the reply in
                    // place of writeNoException.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.daltanor.bianca.IControllerAIDLService
            public void onStopNeuronGame() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // com.daltanor.bianca.IControllerAIDLService
            public boolean doVibrate(int motor, int strength) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _status = true;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(motor);
                    _data.writeInt(strength);
                    this.mRemote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int counts as true and only 0 gives false, so the 1 written by
                    // Stub yields true.
                    if (_reply.readInt() == 0) {
                        _status = false;
                    }
                    return _status;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Fallback with no behaviour: doVibrate reports false, start and stop do nothing, and asBinder
     * gives null because no binder backs it.
     */
    class Default implements IControllerAIDLService {

        @Override // com.daltanor.bianca.IControllerAIDLService
        public boolean doVibrate(int motor, int strength) throws RemoteException {
            return false;
        }

        @Override // com.daltanor.bianca.IControllerAIDLService
        public void onStartNeuronGame() throws RemoteException {
        }

        @Override // com.daltanor.bianca.IControllerAIDLService
        public void onStopNeuronGame() throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
