-- The map DB for PostgreSQL (eworkstyle.ini: DatabaseType=POSTGRES, Driver/DriverUrl).
-- Load: psql -h 127.0.0.1 -U omnidocs -d omnidocs -f 001_com/src/main/sql/mapdb-postgres.sql
-- The classes of eworkstyle/mapdb read some tables with SELECT * and by column number, so the
-- column order below is part of the schema. The functions answer one text:
-- <status> chr(255) [<value> chr(255)]; a status other than 0 is a message of
-- ini/eworkstyleerrorcode.txt.

-- the cabinets: Site is ip#port#dsn of the cabinet's server
CREATE TABLE NDCabinet (
	CabinetIndex smallserial PRIMARY KEY,
	CabinetName varchar(255) NOT NULL UNIQUE,
	Site varchar(255)
);

-- the (company) groups of a cabinet
CREATE TABLE NDGroup (
	GroupIndex integer NOT NULL,
	GroupName varchar(255) NOT NULL,
	HomeFolderId integer,
	MainGroupId integer NOT NULL,
	CabinetId smallint NOT NULL,
	StartFolderId integer,
	GuestUserId integer,
	MaxSpace integer DEFAULT 0,
	UsedSpace integer DEFAULT 0,
	NoOfDocs integer DEFAULT 0,
	FTSFlag char(1) DEFAULT 'N',
	ExtraInfo text,
	AIFolderId integer,
	CabinetProvisioning varchar(255),
	ResellerPath varchar(255),
	PRIMARY KEY (CabinetId, GroupIndex)
);

-- the users of a group, with their personal settings
CREATE SEQUENCE NDPinNumber START 1000;
CREATE TABLE NDUser (
	UserIndex integer NOT NULL,
	CustomerId integer,
	CabinetId smallint NOT NULL,
	MainGroupId integer NOT NULL,
	UserName varchar(255) NOT NULL,
	FirstName varchar(255),
	MiddleName varchar(255),
	LastName varchar(255),
	Description varchar(255),
	StreetAddress varchar(255),
	City varchar(255),
	State varchar(255),
	Country varchar(255),
	Pin varchar(50),
	Phone1 varchar(50),
	Phone2 varchar(50),
	Phone3 varchar(50),
	Fax varchar(50),
	Email varchar(255),
	Gender varchar(10),
	DateOfBirth varchar(50),
	Profession varchar(255),
	PasswordHintQ varchar(255),
	HintAnswer varchar(255),
	PinNumber integer,
	FolderBatchSize smallint,
	DocumentBatchSize smallint,
	DocSearchBatchSize smallint,
	InitialZoomFactor smallint,
	ListViewContents varchar(50),
	PickListBatchSize smallint,
	OnlineMessage varchar(255),
	OfflineMessage varchar(255),
	MessageList text,
	Accounts text,
	FtsBatchSize smallint,
	UserListBatchSize smallint,
	NativeAppDocview varchar(255),
	PRIMARY KEY (CabinetId, UserIndex)
);

-- the invitations to view a folder or document
CREATE TABLE NDInvitation (
	InvitationId serial PRIMARY KEY,
	MainGroupId integer,
	CabinetId smallint,
	InvitedByUser integer,
	Email varchar(255),
	UserName varchar(255),
	Password varchar(255),
	ExpiryDate timestamp,
	FolderIndex integer,
	DocumentIndex integer,
	Comment varchar(1024),
	Guid varchar(255),
	StartDate timestamp,
	Duration integer
);

-- a cabinet by its name, added when new: 0, its index
CREATE FUNCTION NDRegisterCabinet(pCabinetName varchar, pSite varchar) RETURNS text AS $$
DECLARE
	nIndex smallint;
BEGIN
	SELECT CabinetIndex INTO nIndex FROM NDCabinet WHERE CabinetName = pCabinetName;
	IF NOT FOUND THEN
		INSERT INTO NDCabinet (CabinetName, Site) VALUES (pCabinetName, pSite) RETURNING CabinetIndex INTO nIndex;
	END IF;
	RETURN '0' || chr(255) || nIndex || chr(255);
END;
$$ LANGUAGE plpgsql;

-- a new user of a group (one name once per group): 0, its pin number (also its customer id)
CREATE FUNCTION NDAddUser(pUserIndex integer, pCabinetId smallint, pMainGroupId integer, pUserName varchar,
		pFirstName varchar, pMiddleName varchar, pLastName varchar, pDescription varchar, pStreetAddress varchar,
		pCity varchar, pState varchar, pCountry varchar, pPin varchar, pPhone1 varchar, pPhone2 varchar,
		pPhone3 varchar, pFax varchar, pEmail varchar, pGender varchar, pDateOfBirth varchar,
		pProfession varchar, pPasswordHintQ varchar, pHintAnswer varchar, pPinNumber varchar,
		pFolderBatchSize smallint, pDocumentBatchSize smallint, pDocSearchBatchSize smallint,
		pInitialZoomFactor smallint, pListViewContents varchar, pPickListBatchSize smallint, pAccounts varchar,
		pFtsBatchSize smallint, pUserListBatchSize smallint, pNativeAppDocview varchar) RETURNS text AS $$
DECLARE
	nPin integer;
BEGIN
	IF EXISTS (SELECT 1 FROM NDUser WHERE CabinetId = pCabinetId AND MainGroupId = pMainGroupId
			AND UPPER(UserName) = UPPER(pUserName)) THEN
		RETURN '1' || chr(255);
	END IF;
	nPin := COALESCE(NULLIF(TRIM(pPinNumber), '')::integer, nextval('NDPinNumber'));
	INSERT INTO NDUser VALUES (pUserIndex, nPin, pCabinetId, pMainGroupId, pUserName, pFirstName, pMiddleName,
		pLastName, pDescription, pStreetAddress, pCity, pState, pCountry, pPin, pPhone1, pPhone2, pPhone3, pFax,
		pEmail, pGender, pDateOfBirth, pProfession, pPasswordHintQ, pHintAnswer, nPin, pFolderBatchSize,
		pDocumentBatchSize, pDocSearchBatchSize, pInitialZoomFactor, pListViewContents, pPickListBatchSize,
		NULL, NULL, NULL, pAccounts, pFtsBatchSize, pUserListBatchSize, pNativeAppDocview);
	RETURN '0' || chr(255) || nPin || chr(255);
END;
$$ LANGUAGE plpgsql;

-- the first user of a new group, with the group: 0, the user's pin number
CREATE FUNCTION NDRegisterUser(pUserIndex integer, pCabinetId smallint, pMainGroupId integer, pUserName varchar,
		pFirstName varchar, pMiddleName varchar, pLastName varchar, pDescription varchar, pStreetAddress varchar,
		pCity varchar, pState varchar, pCountry varchar, pPin varchar, pPhone1 varchar, pPhone2 varchar,
		pPhone3 varchar, pFax varchar, pEmail varchar, pGender varchar, pDateOfBirth varchar,
		pProfession varchar, pPasswordHintQ varchar, pHintAnswer varchar, pPinNumber varchar,
		pHomeFolderId integer, pMaxSpace integer, pGroupName varchar, pStartFolderId integer, pGuestUserId integer,
		pFolderBatchSize smallint, pDocumentBatchSize smallint, pDocSearchBatchSize smallint,
		pInitialZoomFactor smallint, pListViewContents varchar, pPickListBatchSize smallint, pAccounts varchar,
		pFtsBatchSize smallint, pUserListBatchSize smallint, pAIFolderId integer, pCabinetProvisioning varchar,
		pResellerPath varchar) RETURNS text AS $$
BEGIN
	IF NOT EXISTS (SELECT 1 FROM NDGroup WHERE CabinetId = pCabinetId AND GroupIndex = pMainGroupId) THEN
		INSERT INTO NDGroup VALUES (pMainGroupId, pGroupName, pHomeFolderId, pMainGroupId, pCabinetId,
			pStartFolderId, pGuestUserId, pMaxSpace, 0, 0, 'N', NULL, pAIFolderId, pCabinetProvisioning, pResellerPath);
	END IF;
	RETURN NDAddUser(pUserIndex, pCabinetId, pMainGroupId, pUserName, pFirstName, pMiddleName, pLastName,
		pDescription, pStreetAddress, pCity, pState, pCountry, pPin, pPhone1, pPhone2, pPhone3, pFax, pEmail,
		pGender, pDateOfBirth, pProfession, pPasswordHintQ, pHintAnswer, pPinNumber, pFolderBatchSize,
		pDocumentBatchSize, pDocSearchBatchSize, pInitialZoomFactor, pListViewContents, pPickListBatchSize,
		pAccounts, pFtsBatchSize, pUserListBatchSize, NULL);
END;
$$ LANGUAGE plpgsql;

-- a user of a group taken out: 0; 2 when there is none
CREATE FUNCTION NDDeleteUser(pCabinetId smallint, pUserIndex integer, pUserName varchar, pMainGroupId integer)
		RETURNS text AS $$
BEGIN
	DELETE FROM NDUser WHERE CabinetId = pCabinetId AND UserIndex = pUserIndex AND MainGroupId = pMainGroupId
		AND UPPER(UserName) = UPPER(pUserName);
	IF NOT FOUND THEN
		RETURN '2' || chr(255);
	END IF;
	RETURN '0' || chr(255);
END;
$$ LANGUAGE plpgsql;
