-- The map DB for PostgreSQL (eworkstyle.ini: DatabaseType=POSTGRES, Driver/DriverUrl).
-- Load: psql -h 127.0.0.1 -U omnidocs -d omnidocs -f src/main/sql/mapdb-postgres.sql
-- The classes of eworkstyle/mapdb read some tables with SELECT * and by column number, so the
-- column order below is part of the schema. The functions answer one text:
-- <status> chr(255) [<value> chr(255)]; a status other than 0 is a message of
-- ini/eworkstyleerrorcode.txt.

-- the cabinets: Site is a list of ip#port#dsn, entries, one for each of the cabinet's servers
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
	PreferedGroup varchar(255) DEFAULT '1#Everyone',
	PreferedFilter integer DEFAULT 0,
	NativeAppDocTypes varchar(255),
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
		NULL, NULL, NULL, pAccounts, pFtsBatchSize, pUserListBatchSize, '1#Everyone', 0, pNativeAppDocview);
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

-- the mail viewer (com.garlevel.MailViewer): a user's POP3 account and attachments folder
CREATE TABLE NDMail (
	ServerNo serial PRIMARY KEY,
	UserName varchar(255) NOT NULL,
	CabinetId smallint NOT NULL,
	AttachmentFolderId integer,
	ServerIp varchar(255),
	MailId varchar(255),
	MailPassword varchar(255),
	DeleteMsgs integer DEFAULT 0,
	NewMsgOnly integer DEFAULT 1,
	EmailId varchar(255),
	MainGroupId integer
);

-- the messages of an account already stored in the DMS, by their POP3 unique id
CREATE TABLE NDMessageUidList (
	ServerNo integer NOT NULL,
	DocId integer NOT NULL,
	MsgUid varchar(255) NOT NULL
);

-- a user registered with the mail viewer (one account per user and cabinet): 0; 1 when there is one
CREATE FUNCTION NDAddMailAccount(pUserName varchar, pCabinetId smallint, pAttachmentFolderId integer,
		pServerIp varchar, pMailId varchar, pMailPassword varchar, pDeleteMsgs varchar, pNewMsgOnly varchar,
		pEmailId varchar, pMainGroupId integer) RETURNS text AS $$
BEGIN
	IF EXISTS (SELECT 1 FROM NDMail WHERE UserName = pUserName AND CabinetId = pCabinetId) THEN
		RETURN '1' || chr(255);
	END IF;
	INSERT INTO NDMail (UserName, CabinetId, AttachmentFolderId, ServerIp, MailId, MailPassword, DeleteMsgs,
		NewMsgOnly, EmailId, MainGroupId) VALUES (pUserName, pCabinetId, pAttachmentFolderId, pServerIp, pMailId,
		pMailPassword, pDeleteMsgs::integer, pNewMsgOnly::integer, pEmailId, pMainGroupId);
	RETURN '0' || chr(255);
END;
$$ LANGUAGE plpgsql;

-- the mail viewer's own tables (checkmessages.LocalDatabase, login.ValidateLogin)
CREATE TABLE Mail (
	ServerNo serial PRIMARY KEY,
	UserName varchar(255) NOT NULL,
	ServerIp varchar(255),
	MailId varchar(255),
	MailPasswd varchar(255),
	DeleteMsgs integer DEFAULT 0,
	NewMsgOnly integer DEFAULT 1
);
CREATE TABLE MessageUidList (
	ServerNo integer NOT NULL,
	DocId integer NOT NULL,
	MsgUid varchar(255) NOT NULL
);
CREATE TABLE MailMessages (
	UserName varchar(255) NOT NULL,
	DocId integer NOT NULL,
	Date_Rcvd timestamp,
	Subject varchar(1024),
	MsgFrom varchar(1024),
	Read boolean DEFAULT false,
	Attachments boolean DEFAULT false,
	Size integer
);
CREATE TABLE Master (
	UserName varchar(255) PRIMARY KEY,
	EmailId varchar(255),
	SortOn varchar(50),
	SortOrder varchar(10)
);

-- The groupware objects of eworkstyle/mapdb: calendar, meetings, messages, contacts,
-- travel plans, stored queries and the fax log. Dates come in as text 'yyyy-MM-dd HH:mm:ss'
-- ('NULL' or '' for none); lists of user names are separated by ',' or chr(252).

-- the events of a user's calendar: OrganizationId is -1 for an event the user added, and the
-- organizer's event id for a meeting (on the organizer's event and on the invitees' copies)
CREATE TABLE NDCalendar (
	EventId serial PRIMARY KEY,
	CabinetId smallint NOT NULL,
	UserIndex integer NOT NULL,
	EventName varchar(255),
	StartDate timestamp,
	EndDate timestamp,
	Type integer,
	Duration timestamp,
	Description varchar(1024),
	Priority integer,
	AccessFlag char(1),
	TimeZone varchar(255),
	RemTime timestamp,
	RemFlag char(1),
	Location varchar(255),
	EventStatus integer,
	OrganizationId integer
);

-- the invitees of a meeting (EventId: the organizer's event); status O for the organizer,
-- D until the invitee answers
CREATE TABLE NDInvitee (
	InviteeId serial PRIMARY KEY,
	EventId integer NOT NULL,
	InviteeName varchar(255),
	InviteeStatus char(1)
);

-- the messages to users; ReadStatus 1 while unread
CREATE TABLE NDMessage (
	MessageId serial PRIMARY KEY,
	CabinetId smallint NOT NULL,
	UserIndex integer,
	InviteeId integer,
	Subject varchar(255),
	Description text,
	Sender varchar(255),
	Receiver text,
	Owner varchar(255),
	DispatchTime timestamp,
	ReadStatus integer DEFAULT 1,
	AccessFlag char(1),
	SenderIndex integer,
	EventId integer,
	History integer DEFAULT 0
);

-- the address book: UserIndex is the user's index for a private contact (P), the main group's
-- for a shared one (S)
CREATE TABLE NDAddressBook (
	ContactId serial PRIMARY KEY,
	CabinetId smallint NOT NULL,
	UserIndex integer NOT NULL,
	FirstName varchar(255),
	MiddleName varchar(255),
	LastName varchar(255),
	NickName varchar(255),
	Email varchar(255),
	Phone varchar(50),
	OfficePhone varchar(50),
	HomePhone varchar(50),
	Fax varchar(50),
	Pager varchar(50),
	WebPage varchar(255),
	Address varchar(255),
	City varchar(255),
	State varchar(255),
	Country varchar(255),
	ZipCode varchar(50),
	Sex varchar(10),
	BirthDate varchar(50),
	Organization varchar(255),
	Designation varchar(255),
	MobileNo varchar(50),
	AccessFlag char(1)
);

CREATE TABLE NDTravelPlan (
	TravelPlanId serial PRIMARY KEY,
	CabinetId smallint NOT NULL,
	UserIndex integer NOT NULL,
	FromDate timestamp,
	ToDate timestamp,
	Location varchar(255),
	TimeZone varchar(255)
);

-- the searches a user keeps by type and name
CREATE TABLE NDUserQuery (
	UserIndex integer NOT NULL,
	CabinetId smallint NOT NULL,
	QueryType varchar(50) NOT NULL,
	QueryName varchar(255) NOT NULL,
	QueryText text,
	PRIMARY KEY (CabinetId, UserIndex, QueryType, QueryName)
);

-- the faxes the fax server sent for a group
CREATE TABLE NDFaxTranTable (
	CustomerFaxId serial PRIMARY KEY,
	UserIndex integer,
	MainGroupId integer,
	DocumentIndex integer,
	FromUser varchar(255),
	ToName varchar(255),
	NoOfPages integer,
	Stage varchar(50),
	Duration integer,
	FaxDate timestamp,
	Comments varchar(1024),
	FromNumber varchar(50),
	ToNumber varchar(50),
	CabinetId smallint,
	ErrorLog text
);

-- a date given as text; '', 'NULL' or null: none
CREATE FUNCTION NDTime(pText varchar) RETURNS timestamp AS $$
	SELECT NULLIF(NULLIF(TRIM(pText), ''), 'NULL')::timestamp;
$$ LANGUAGE sql IMMUTABLE;

-- the index of a user of a group by name, null when there is none
CREATE FUNCTION NDUserIndex(pCabinetId smallint, pMainGroupId integer, pUserName varchar) RETURNS integer AS $$
	SELECT UserIndex FROM NDUser WHERE CabinetId = pCabinetId AND MainGroupId = pMainGroupId
		AND UPPER(UserName) = UPPER(TRIM(pUserName));
$$ LANGUAGE sql;

-- the names of a list, without blanks
CREATE FUNCTION NDNames(pList varchar) RETURNS SETOF varchar AS $$
	SELECT TRIM(n)::varchar FROM regexp_split_to_table(COALESCE(pList, ''), '[,' || chr(252) || ']') n WHERE TRIM(n) <> '';
$$ LANGUAGE sql;

-- a new event of a user: 0, its id
CREATE FUNCTION NDAddNewEvent(pCabinetId smallint, pUserIndex integer, pEventName varchar, pStartDate varchar,
		pEndDate varchar, pType integer, pDuration varchar, pDescription varchar, pPriority integer,
		pAccessFlag varchar, pTimeZone varchar, pRemTime varchar, pRemFlag varchar, pLocation varchar,
		pEventStatus integer, pOrganizationId integer) RETURNS text AS $$
DECLARE
	nId integer;
BEGIN
	INSERT INTO NDCalendar (CabinetId, UserIndex, EventName, StartDate, EndDate, Type, Duration, Description,
			Priority, AccessFlag, TimeZone, RemTime, RemFlag, Location, EventStatus, OrganizationId)
		VALUES (pCabinetId, pUserIndex, pEventName, NDTime(pStartDate), NDTime(pEndDate), pType, NDTime(pDuration),
			pDescription, pPriority, pAccessFlag, pTimeZone, NDTime(pRemTime), pRemFlag, pLocation, pEventStatus,
			pOrganizationId)
		RETURNING EventId INTO nId;
	RETURN '0' || chr(255) || nId || chr(255);
END;
$$ LANGUAGE plpgsql;

-- the same for a user of a group given by name: 0, its id; 2 when there is no such user
CREATE FUNCTION NDAddNewEvent(pCabinetId smallint, pUserName varchar, pEventName varchar, pStartDate varchar,
		pEndDate varchar, pType integer, pDuration varchar, pDescription varchar, pPriority integer,
		pAccessFlag varchar, pTimeZone varchar, pRemTime varchar, pRemFlag varchar, pLocation varchar,
		pEventStatus integer, pOrganizationId integer, pMainGroupId integer) RETURNS text AS $$
DECLARE
	nUser integer := NDUserIndex(pCabinetId, pMainGroupId, pUserName);
BEGIN
	IF nUser IS NULL THEN
		RETURN '2' || chr(255);
	END IF;
	RETURN NDAddNewEvent(pCabinetId, nUser, pEventName, pStartDate, pEndDate, pType, pDuration, pDescription,
		pPriority, pAccessFlag, pTimeZone, pRemTime, pRemFlag, pLocation, pEventStatus, pOrganizationId);
END;
$$ LANGUAGE plpgsql;

-- an event changed (EWCalendar.edit(EWUser) calls this form with an out status)
CREATE FUNCTION NDEditEvent(pEventId integer, pCabinetId smallint, pUserIndex integer, pEventName varchar,
		pStartDate varchar, pEndDate varchar, pType integer, pDuration varchar, pDescription varchar,
		pPriority integer, pAccessFlag varchar, pTimeZone varchar, pRemTime varchar, pRemFlag varchar,
		pLocation varchar, pEventStatus integer, pOrganizationId integer, OUT pStatus integer) AS $$
BEGIN
	UPDATE NDCalendar SET CabinetId = pCabinetId, UserIndex = pUserIndex, EventName = pEventName,
			StartDate = NDTime(pStartDate), EndDate = NDTime(pEndDate), Type = pType, Duration = NDTime(pDuration),
			Description = pDescription, Priority = pPriority, AccessFlag = pAccessFlag, TimeZone = pTimeZone,
			RemTime = NDTime(pRemTime), RemFlag = pRemFlag, Location = pLocation, EventStatus = pEventStatus,
			OrganizationId = pOrganizationId
		WHERE EventId = pEventId;
	pStatus := 0;
END;
$$ LANGUAGE plpgsql;

-- the same for a user of a group given by name: 0; 2 when there is no such user
CREATE FUNCTION NDEditEvent(pEventId integer, pCabinetId smallint, pUserName varchar, pEventName varchar,
		pStartDate varchar, pEndDate varchar, pType integer, pDuration varchar, pDescription varchar,
		pPriority integer, pAccessFlag varchar, pTimeZone varchar, pRemTime varchar, pRemFlag varchar,
		pLocation varchar, pEventStatus integer, pOrganizationId integer, pMainGroupId integer) RETURNS text AS $$
DECLARE
	nUser integer := NDUserIndex(pCabinetId, pMainGroupId, pUserName);
BEGIN
	IF nUser IS NULL THEN
		RETURN '2' || chr(255);
	END IF;
	PERFORM NDEditEvent(pEventId, pCabinetId, nUser, pEventName, pStartDate, pEndDate, pType, pDuration,
		pDescription, pPriority, pAccessFlag, pTimeZone, pRemTime, pRemFlag, pLocation, pEventStatus,
		pOrganizationId);
	RETURN '0' || chr(255);
END;
$$ LANGUAGE plpgsql;

CREATE FUNCTION NDDeleteEvent(pEventId integer) RETURNS text AS $$
BEGIN
	DELETE FROM NDCalendar WHERE EventId = pEventId;
	RETURN '0' || chr(255);
END;
$$ LANGUAGE plpgsql;

-- an invitee's answer: the status of the invitee and of the invitee's copy of the meeting
CREATE FUNCTION NDAcceptRejectMeeting(pInviteeId integer, pEventId integer, pInviteeStatus varchar,
		pEventStatus varchar) RETURNS text AS $$
BEGIN
	UPDATE NDInvitee SET InviteeStatus = pInviteeStatus WHERE InviteeId = pInviteeId;
	UPDATE NDCalendar SET EventStatus = TRIM(pEventStatus)::integer WHERE EventId = pEventId;
	RETURN '0' || chr(255);
END;
$$ LANGUAGE plpgsql;

-- invites the users of a list to the meeting pEventId: a copy of the meeting in each one's
-- calendar, an invitee row and a message; returns the names that are no users, chr(252) after each
CREATE FUNCTION NDInviteToMeeting(pEventId integer, pMainGroupId integer, pUserList varchar,
		pMesgDescription varchar, pDispatchTime varchar) RETURNS text AS $$
DECLARE
	m NDCalendar%ROWTYPE;
	sName varchar;
	sOrganizer varchar;
	nUser integer;
	nCopy integer;
	nInvitee integer;
	sWrong text := '';
BEGIN
	SELECT * INTO m FROM NDCalendar WHERE EventId = pEventId;
	SELECT UserName INTO sOrganizer FROM NDUser WHERE CabinetId = m.CabinetId AND UserIndex = m.UserIndex;
	FOR sName IN SELECT NDNames(pUserList) LOOP
		nUser := NDUserIndex(m.CabinetId, pMainGroupId, sName);
		IF nUser IS NULL THEN
			sWrong := sWrong || sName || chr(252);
			CONTINUE;
		END IF;
		INSERT INTO NDCalendar (CabinetId, UserIndex, EventName, StartDate, EndDate, Type, Duration, Description,
				Priority, AccessFlag, TimeZone, RemTime, RemFlag, Location, EventStatus, OrganizationId)
			VALUES (m.CabinetId, nUser, m.EventName, m.StartDate, m.EndDate, m.Type, m.Duration, m.Description,
				m.Priority, m.AccessFlag, m.TimeZone, m.RemTime, m.RemFlag, m.Location, 0, pEventId)
			RETURNING EventId INTO nCopy;
		INSERT INTO NDInvitee (EventId, InviteeName, InviteeStatus) VALUES (pEventId, sName, 'D')
			RETURNING InviteeId INTO nInvitee;
		INSERT INTO NDMessage (CabinetId, UserIndex, InviteeId, Subject, Description, Sender, Receiver, Owner,
				DispatchTime, ReadStatus, AccessFlag, SenderIndex, EventId, History)
			VALUES (m.CabinetId, nUser, nInvitee, m.EventName, pMesgDescription, sOrganizer, sName, sName,
				NDTime(pDispatchTime), 1, 'P', m.UserIndex, nCopy, 0);
	END LOOP;
	RETURN sWrong;
END;
$$ LANGUAGE plpgsql;

-- a new meeting of pOrganizer with the users of pUserList: 0, the names that are no users
CREATE FUNCTION NDAddNewMeeting(pCabinetId smallint, pOrganizer integer, pMainGroupId integer, pUserList varchar,
		pDescription varchar, pStartDate varchar, pEndDate varchar, pType integer, pDuration varchar,
		pPriority integer, pAccessFlag varchar, pTimeZone varchar, pRemTime varchar, pRemFlag varchar,
		pMesgDescription varchar, pDispatchTime varchar) RETURNS text AS $$
DECLARE
	nId integer;
BEGIN
	INSERT INTO NDCalendar (CabinetId, UserIndex, EventName, StartDate, EndDate, Type, Duration, Description,
			Priority, AccessFlag, TimeZone, RemTime, RemFlag, Location, EventStatus, OrganizationId)
		VALUES (pCabinetId, pOrganizer, pDescription, NDTime(pStartDate), NDTime(pEndDate), pType, NDTime(pDuration),
			pDescription, pPriority, pAccessFlag, pTimeZone, NDTime(pRemTime), pRemFlag, '', 1, 0)
		RETURNING EventId INTO nId;
	UPDATE NDCalendar SET OrganizationId = nId WHERE EventId = nId;
	INSERT INTO NDInvitee (EventId, InviteeName, InviteeStatus)
		SELECT nId, UserName, 'O' FROM NDUser WHERE CabinetId = pCabinetId AND UserIndex = pOrganizer;
	RETURN '0' || chr(255) || NDInviteToMeeting(nId, pMainGroupId, pUserList, pMesgDescription, pDispatchTime)
		|| chr(255);
END;
$$ LANGUAGE plpgsql;

-- a meeting changed: its copies follow, the deleted users lose theirs, the old users get the
-- message, the new ones are invited: 0, the new names that are no users
CREATE FUNCTION NDEditMeeting(pEventId integer, pCabinetId smallint, pOrganizer integer, pMainGroupId integer,
		pNewUserList varchar, pOldUserList varchar, pDeletedUserList varchar, pDescription varchar,
		pStartDate varchar, pEndDate varchar, pType integer, pDuration varchar, pPriority integer,
		pAccessFlag varchar, pTimeZone varchar, pRemTime varchar, pRemFlag varchar, pMesgDescription varchar,
		pDispatchTime varchar) RETURNS text AS $$
BEGIN
	UPDATE NDCalendar SET EventName = pDescription, StartDate = NDTime(pStartDate), EndDate = NDTime(pEndDate),
			Type = pType, Duration = NDTime(pDuration), Description = pDescription, Priority = pPriority,
			AccessFlag = pAccessFlag, TimeZone = pTimeZone, RemTime = NDTime(pRemTime), RemFlag = pRemFlag
		WHERE EventId = pEventId;
	UPDATE NDCalendar SET EventName = pDescription, StartDate = NDTime(pStartDate), EndDate = NDTime(pEndDate),
			Type = pType, Duration = NDTime(pDuration), Description = pDescription, Priority = pPriority,
			AccessFlag = pAccessFlag, TimeZone = pTimeZone
		WHERE OrganizationId = pEventId AND EventId <> pEventId;
	DELETE FROM NDCalendar WHERE OrganizationId = pEventId AND EventId <> pEventId AND UserIndex IN
		(SELECT NDUserIndex(pCabinetId, pMainGroupId, n) FROM NDNames(pDeletedUserList) n);
	DELETE FROM NDInvitee WHERE EventId = pEventId AND UPPER(InviteeName) IN
		(SELECT UPPER(n) FROM NDNames(pDeletedUserList) n);
	INSERT INTO NDMessage (CabinetId, UserIndex, InviteeId, Subject, Description, Sender, Receiver, Owner,
			DispatchTime, ReadStatus, AccessFlag, SenderIndex, EventId, History)
		SELECT pCabinetId, c.UserIndex, i.InviteeId, pDescription, pMesgDescription, o.UserName, i.InviteeName,
			i.InviteeName, NDTime(pDispatchTime), 1, 'P', pOrganizer, c.EventId, 0
		FROM NDNames(pOldUserList) n
		JOIN NDInvitee i ON i.EventId = pEventId AND UPPER(i.InviteeName) = UPPER(n)
		JOIN NDCalendar c ON c.OrganizationId = pEventId AND c.EventId <> pEventId
			AND c.UserIndex = NDUserIndex(pCabinetId, pMainGroupId, n)
		LEFT JOIN NDUser o ON o.CabinetId = pCabinetId AND o.UserIndex = pOrganizer;
	RETURN '0' || chr(255) || NDInviteToMeeting(pEventId, pMainGroupId, pNewUserList, pMesgDescription,
		pDispatchTime) || chr(255);
END;
$$ LANGUAGE plpgsql;

-- a meeting canceled: the invitees are told, the meeting, its copies and invitees go
CREATE FUNCTION NDDeleteMeeting(pCabinetId smallint, pEventId integer, pDispatchTime varchar) RETURNS text AS $$
BEGIN
	INSERT INTO NDMessage (CabinetId, UserIndex, InviteeId, Subject, Description, Sender, Receiver, Owner,
			DispatchTime, ReadStatus, AccessFlag, SenderIndex, EventId, History)
		SELECT pCabinetId, c.UserIndex, 0, m.EventName, 'This Meeting has been canceled by the organizer.',
			o.UserName, u.UserName, u.UserName, NDTime(pDispatchTime), 1, 'P', m.UserIndex, -1, 0
		FROM NDCalendar m
		JOIN NDCalendar c ON c.OrganizationId = m.EventId AND c.EventId <> m.EventId
		LEFT JOIN NDUser u ON u.CabinetId = pCabinetId AND u.UserIndex = c.UserIndex
		LEFT JOIN NDUser o ON o.CabinetId = pCabinetId AND o.UserIndex = m.UserIndex
		WHERE m.EventId = pEventId;
	DELETE FROM NDCalendar WHERE OrganizationId = pEventId OR EventId = pEventId;
	DELETE FROM NDInvitee WHERE EventId = pEventId;
	RETURN '0' || chr(255);
END;
$$ LANGUAGE plpgsql;

CREATE FUNCTION NDAddNewInvitee(pEventId integer, pInviteeName varchar, pInviteeStatus varchar,
		OUT pStatus integer, OUT pInviteeId integer) AS $$
BEGIN
	INSERT INTO NDInvitee (EventId, InviteeName, InviteeStatus) VALUES (pEventId, pInviteeName, pInviteeStatus)
		RETURNING InviteeId INTO pInviteeId;
	pStatus := 0;
END;
$$ LANGUAGE plpgsql;

CREATE FUNCTION NDEditInvitee(pInviteeId integer, pEventId integer, pInviteeName varchar, pInviteeStatus varchar,
		OUT pStatus integer) AS $$
BEGIN
	UPDATE NDInvitee SET EventId = pEventId, InviteeName = pInviteeName, InviteeStatus = pInviteeStatus
		WHERE InviteeId = pInviteeId;
	pStatus := 0;
END;
$$ LANGUAGE plpgsql;

CREATE FUNCTION NDDeleteInvitee(pInviteeId integer, OUT pStatus integer) AS $$
BEGIN
	DELETE FROM NDInvitee WHERE InviteeId = pInviteeId;
	pStatus := 0;
END;
$$ LANGUAGE plpgsql;

-- a message to the users of a list (to no one in particular when the list is empty):
-- 0, the last message id, the names that are no users
CREATE FUNCTION NDAddNewMessage(pCabinetId smallint, pMainGroupId integer, pUserList varchar, pSubject varchar,
		pDescription varchar, pSender varchar, pDispatchTime varchar, pAccessFlag varchar, pSenderIndex integer)
		RETURNS text AS $$
DECLARE
	sName varchar;
	nUser integer;
	nId integer := 0;
	sWrong text := '';
BEGIN
	IF NOT EXISTS (SELECT 1 FROM NDNames(pUserList)) THEN
		INSERT INTO NDMessage (CabinetId, UserIndex, InviteeId, Subject, Description, Sender, Receiver, Owner,
				DispatchTime, ReadStatus, AccessFlag, SenderIndex, EventId, History)
			VALUES (pCabinetId, 0, 0, pSubject, pDescription, pSender, '', '', NDTime(pDispatchTime), 1, pAccessFlag,
				pSenderIndex, -1, 0)
			RETURNING MessageId INTO nId;
	END IF;
	FOR sName IN SELECT NDNames(pUserList) LOOP
		nUser := NDUserIndex(pCabinetId, pMainGroupId, sName);
		IF nUser IS NULL THEN
			sWrong := sWrong || sName || chr(252);
			CONTINUE;
		END IF;
		INSERT INTO NDMessage (CabinetId, UserIndex, InviteeId, Subject, Description, Sender, Receiver, Owner,
				DispatchTime, ReadStatus, AccessFlag, SenderIndex, EventId, History)
			VALUES (pCabinetId, nUser, 0, pSubject, pDescription, pSender, pUserList, sName, NDTime(pDispatchTime), 1,
				pAccessFlag, pSenderIndex, -1, 0)
			RETURNING MessageId INTO nId;
	END LOOP;
	RETURN '0' || chr(255) || nId || chr(255) || sWrong || chr(255);
END;
$$ LANGUAGE plpgsql;

CREATE FUNCTION NDEditMessage(pMessageId integer, pCabinetId smallint, pUserIndex integer, pInviteeId integer,
		pSubject varchar, pDescription varchar, pSender varchar, pReceiver varchar, pOwner varchar,
		pDispatchTime varchar, pReadStatus integer, pAccessFlag varchar, pSenderIndex integer, pEventId integer,
		pHistory integer, OUT pStatus integer) AS $$
BEGIN
	UPDATE NDMessage SET CabinetId = pCabinetId, UserIndex = pUserIndex, InviteeId = pInviteeId, Subject = pSubject,
			Description = pDescription, Sender = pSender, Receiver = pReceiver, Owner = pOwner,
			DispatchTime = NDTime(pDispatchTime), ReadStatus = pReadStatus, AccessFlag = pAccessFlag,
			SenderIndex = pSenderIndex, EventId = pEventId, History = pHistory
		WHERE MessageId = pMessageId;
	pStatus := 0;
END;
$$ LANGUAGE plpgsql;

CREATE FUNCTION NDDeleteMessage(pMessageId integer) RETURNS text AS $$
BEGIN
	DELETE FROM NDMessage WHERE MessageId = pMessageId;
	RETURN '0' || chr(255);
END;
$$ LANGUAGE plpgsql;

-- a new contact: 0, its id
CREATE FUNCTION NDAddNewContact(pCabinetId smallint, pUserIndex integer, pFirstName varchar, pMiddleName varchar,
		pLastName varchar, pNickName varchar, pEmail varchar, pPhone varchar, pOfficePhone varchar,
		pHomePhone varchar, pFax varchar, pPager varchar, pWebPage varchar, pAddress varchar, pCity varchar,
		pState varchar, pCountry varchar, pZipCode varchar, pSex varchar, pBirthDate varchar,
		pOrganization varchar, pDesignation varchar, pMobileNo varchar, pAccessFlag varchar) RETURNS text AS $$
DECLARE
	nId integer;
BEGIN
	INSERT INTO NDAddressBook (CabinetId, UserIndex, FirstName, MiddleName, LastName, NickName, Email, Phone,
			OfficePhone, HomePhone, Fax, Pager, WebPage, Address, City, State, Country, ZipCode, Sex, BirthDate,
			Organization, Designation, MobileNo, AccessFlag)
		VALUES (pCabinetId, pUserIndex, pFirstName, pMiddleName, pLastName, pNickName, pEmail, pPhone, pOfficePhone,
			pHomePhone, pFax, pPager, pWebPage, pAddress, pCity, pState, pCountry, pZipCode, pSex, pBirthDate,
			pOrganization, pDesignation, pMobileNo, pAccessFlag)
		RETURNING ContactId INTO nId;
	RETURN '0' || chr(255) || nId || chr(255);
END;
$$ LANGUAGE plpgsql;

CREATE FUNCTION NDEditContact(pContactId integer, pCabinetId smallint, pUserIndex integer, pFirstName varchar,
		pMiddleName varchar, pLastName varchar, pNickName varchar, pEmail varchar, pPhone varchar,
		pOfficePhone varchar, pHomePhone varchar, pFax varchar, pPager varchar, pWebPage varchar,
		pAddress varchar, pCity varchar, pState varchar, pCountry varchar, pZipCode varchar, pSex varchar,
		pBirthDate varchar, pOrganization varchar, pDesignation varchar, pMobileNo varchar, pAccessFlag varchar)
		RETURNS text AS $$
BEGIN
	UPDATE NDAddressBook SET CabinetId = pCabinetId, UserIndex = pUserIndex, FirstName = pFirstName,
			MiddleName = pMiddleName, LastName = pLastName, NickName = pNickName, Email = pEmail, Phone = pPhone,
			OfficePhone = pOfficePhone, HomePhone = pHomePhone, Fax = pFax, Pager = pPager, WebPage = pWebPage,
			Address = pAddress, City = pCity, State = pState, Country = pCountry, ZipCode = pZipCode, Sex = pSex,
			BirthDate = pBirthDate, Organization = pOrganization, Designation = pDesignation,
			MobileNo = pMobileNo, AccessFlag = pAccessFlag
		WHERE ContactId = pContactId;
	RETURN '0' || chr(255);
END;
$$ LANGUAGE plpgsql;

CREATE FUNCTION NDDeleteContact(pContactId integer) RETURNS text AS $$
BEGIN
	DELETE FROM NDAddressBook WHERE ContactId = pContactId;
	RETURN '0' || chr(255);
END;
$$ LANGUAGE plpgsql;

-- a new travel plan: 0, its id
CREATE FUNCTION NDAddNewTravelPlan(pCabinetId smallint, pUserIndex integer, pFromDate varchar, pToDate varchar,
		pLocation varchar, pTimeZone varchar) RETURNS text AS $$
DECLARE
	nId integer;
BEGIN
	INSERT INTO NDTravelPlan (CabinetId, UserIndex, FromDate, ToDate, Location, TimeZone)
		VALUES (pCabinetId, pUserIndex, NDTime(pFromDate), NDTime(pToDate), pLocation, pTimeZone)
		RETURNING TravelPlanId INTO nId;
	RETURN '0' || chr(255) || nId || chr(255);
END;
$$ LANGUAGE plpgsql;

CREATE FUNCTION NDEditTravelPlan(pTravelPlanId integer, pCabinetId smallint, pUserIndex integer, pFromDate varchar,
		pToDate varchar, pLocation varchar, pTimeZone varchar) RETURNS text AS $$
BEGIN
	UPDATE NDTravelPlan SET CabinetId = pCabinetId, UserIndex = pUserIndex, FromDate = NDTime(pFromDate),
			ToDate = NDTime(pToDate), Location = pLocation, TimeZone = pTimeZone
		WHERE TravelPlanId = pTravelPlanId;
	RETURN '0' || chr(255);
END;
$$ LANGUAGE plpgsql;

CREATE FUNCTION NDDeleteTravelPlan(pTravelPlanId integer) RETURNS text AS $$
BEGIN
	DELETE FROM NDTravelPlan WHERE TravelPlanId = pTravelPlanId;
	RETURN '0' || chr(255);
END;
$$ LANGUAGE plpgsql;

-- a query kept under its type and name (a new text replaces the old)
CREATE FUNCTION NDAddUserQuery(pUserIndex integer, pCabinetId smallint, pQueryType varchar, pQueryName varchar,
		pQueryText varchar) RETURNS text AS $$
BEGIN
	INSERT INTO NDUserQuery VALUES (pUserIndex, pCabinetId, pQueryType, pQueryName, pQueryText)
		ON CONFLICT (CabinetId, UserIndex, QueryType, QueryName) DO UPDATE SET QueryText = pQueryText;
	RETURN '0' || chr(255);
END;
$$ LANGUAGE plpgsql;

CREATE FUNCTION NDDeleteUserQuery(pUserIndex integer, pCabinetId smallint, pQueryType varchar, pQueryName varchar)
		RETURNS text AS $$
BEGIN
	DELETE FROM NDUserQuery WHERE UserIndex = pUserIndex AND CabinetId = pCabinetId AND QueryType = pQueryType
		AND QueryName = pQueryName;
	RETURN '0' || chr(255);
END;
$$ LANGUAGE plpgsql;

-- a user's details changed (the messages too when pEditMessage is Y): 0; 2 when there is none
CREATE FUNCTION NDChangeUserProperty(pUserIndex integer, pCabinetId smallint, pUserName varchar, pFirstName varchar,
		pMiddleName varchar, pLastName varchar, pDescription varchar, pStreetAddress varchar, pCity varchar,
		pState varchar, pCountry varchar, pPin varchar, pPhone1 varchar, pPhone2 varchar, pPhone3 varchar,
		pFax varchar, pEmail varchar, pGender varchar, pDateOfBirth varchar, pProfession varchar,
		pPasswordHintQ varchar, pHintAnswer varchar, pPinNumber varchar, pOnlineMessage varchar,
		pOfflineMessage varchar, pMessageList varchar, pEditMessage varchar) RETURNS text AS $$
BEGIN
	UPDATE NDUser SET UserName = pUserName, FirstName = pFirstName, MiddleName = pMiddleName, LastName = pLastName,
			Description = pDescription, StreetAddress = pStreetAddress, City = pCity, State = pState,
			Country = pCountry, Pin = pPin, Phone1 = pPhone1, Phone2 = pPhone2, Phone3 = pPhone3, Fax = pFax,
			Email = pEmail, Gender = pGender, DateOfBirth = pDateOfBirth, Profession = pProfession,
			PasswordHintQ = pPasswordHintQ, HintAnswer = pHintAnswer,
			PinNumber = COALESCE(NULLIF(TRIM(pPinNumber), '')::integer, PinNumber)
		WHERE CabinetId = pCabinetId AND UserIndex = pUserIndex;
	IF NOT FOUND THEN
		RETURN '2' || chr(255);
	END IF;
	IF UPPER(TRIM(pEditMessage)) = 'Y' THEN
		UPDATE NDUser SET OnlineMessage = pOnlineMessage, OfflineMessage = pOfflineMessage, MessageList = pMessageList
			WHERE CabinetId = pCabinetId AND UserIndex = pUserIndex;
	END IF;
	RETURN '0' || chr(255);
END;
$$ LANGUAGE plpgsql;

-- a group's name, space and flag changed; pAddToUsedSpace and pAddToDocCount are added
CREATE FUNCTION NDChangeGroupProperty(pCabinetId smallint, pMainGroupId integer, pGroupName varchar, pMaxSpace integer,
		pAddToUsedSpace integer, pAddToDocCount integer, pFTSFlag varchar, OUT pStatus integer) AS $$
BEGIN
	UPDATE NDGroup SET GroupName = pGroupName, MaxSpace = pMaxSpace, UsedSpace = UsedSpace + pAddToUsedSpace,
			NoOfDocs = NoOfDocs + pAddToDocCount, FTSFlag = pFTSFlag
		WHERE CabinetId = pCabinetId AND GroupIndex = pMainGroupId;
	pStatus := CASE WHEN FOUND THEN 0 ELSE 2 END;
END;
$$ LANGUAGE plpgsql;

-- an invitation for pEmail to view a folder or document until pExpiry; user name is the mail
-- address, the password and the key (Guid) are new
CREATE FUNCTION NDInviteUser(pCabinetId smallint, pEmail varchar, pExpiry varchar, pFolderIndex integer,
		pDocumentIndex integer, pComment varchar, pInvitedByUser integer, pMainGroupId integer, pStartDate varchar,
		pDuration integer, OUT pStatus integer) AS $$
BEGIN
	INSERT INTO NDInvitation (MainGroupId, CabinetId, InvitedByUser, Email, UserName, Password, ExpiryDate,
			FolderIndex, DocumentIndex, Comment, Guid, StartDate, Duration)
		VALUES (pMainGroupId, pCabinetId, pInvitedByUser, TRIM(pEmail), TRIM(pEmail), substr(md5(random()::text), 1, 8),
			NDTime(pExpiry), pFolderIndex, pDocumentIndex, pComment, gen_random_uuid()::text, NDTime(pStartDate),
			pDuration);
	pStatus := 0;
END;
$$ LANGUAGE plpgsql;

-- invitations for each address of pEmailList (chr(252) after each): 0, then per invitation
-- address, user name, password, key and duration, chr(252) after each
CREATE FUNCTION NDInviteUserList(pCabinetId smallint, pExpiry varchar, pFolderIndex integer, pDocumentIndex integer,
		pComment varchar, pInvitedByUser integer, pMainGroupId integer, pStartDate varchar, pDuration integer,
		pEmailList varchar) RETURNS text AS $$
DECLARE
	i NDInvitation%ROWTYPE;
	sEmail varchar;
	sList text := '';
BEGIN
	FOR sEmail IN SELECT NDNames(pEmailList) LOOP
		INSERT INTO NDInvitation (MainGroupId, CabinetId, InvitedByUser, Email, UserName, Password, ExpiryDate,
				FolderIndex, DocumentIndex, Comment, Guid, StartDate, Duration)
			VALUES (pMainGroupId, pCabinetId, pInvitedByUser, sEmail, sEmail, substr(md5(random()::text), 1, 8),
				NDTime(pExpiry), pFolderIndex, pDocumentIndex, pComment, gen_random_uuid()::text, NDTime(pStartDate),
				pDuration)
			RETURNING * INTO i;
		sList := sList || i.Email || chr(255) || i.UserName || chr(255) || i.Password || chr(255) || i.Guid
			|| chr(255) || i.Duration || chr(252);
	END LOOP;
	RETURN '0' || chr(255) || sList || chr(255);
END;
$$ LANGUAGE plpgsql;

-- an invitation's duration changed from now (0: suspended): 0, its address#document
CREATE FUNCTION NDChangeInvitedUser(pGuid varchar, pDuration integer, pNow varchar) RETURNS text AS $$
DECLARE
	i NDInvitation%ROWTYPE;
BEGIN
	UPDATE NDInvitation SET Duration = pDuration, StartDate = NDTime(pNow),
			ExpiryDate = NDTime(pNow) + CASE WHEN pDuration = 30 THEN interval '1 month' ELSE pDuration * interval '1 day' END
		WHERE TRIM(Guid) = TRIM(pGuid)
		RETURNING * INTO i;
	IF NOT FOUND THEN
		RETURN '2' || chr(255);
	END IF;
	RETURN '0' || chr(255) || i.Email || '#' || i.DocumentIndex || chr(255);
END;
$$ LANGUAGE plpgsql;

-- a user's settings at login (chr(246) for an empty value): 0, first and last name, index,
-- mail address, city, pin number, accounts, the batch sizes, list view, preferred group and
-- filter, document types, then the POP account of NDMail; 2 when there is no such user
CREATE FUNCTION NDLogin(pUserName varchar, pCabinetId smallint, pMainGroupId integer) RETURNS text AS $$
DECLARE
	u NDUser%ROWTYPE;
	m record;
BEGIN
	SELECT * INTO u FROM NDUser WHERE CabinetId = pCabinetId AND MainGroupId = pMainGroupId
		AND UPPER(UserName) = UPPER(TRIM(pUserName));
	IF NOT FOUND THEN
		RETURN '2' || chr(255);
	END IF;
	SELECT * INTO m FROM NDMail WHERE CabinetId = pCabinetId AND UPPER(UserName) = UPPER(u.UserName);
	RETURN '0' || chr(255) || array_to_string(ARRAY(SELECT COALESCE(NULLIF(TRIM(x), ''), chr(246)) FROM unnest(ARRAY[
		u.FirstName, u.LastName, u.UserIndex::text, u.Email, u.City, u.PinNumber::text, u.Accounts,
		u.FolderBatchSize::text, u.DocumentBatchSize::text, u.PickListBatchSize::text, u.UserListBatchSize::text,
		u.DocSearchBatchSize::text, u.FtsBatchSize::text, u.ListViewContents, u.PreferedGroup, u.PreferedFilter::text,
		u.NativeAppDocTypes, COALESCE(m.ServerNo, 0)::text, COALESCE(m.AttachmentFolderId, 0)::text, m.MailId,
		m.MailPassword, m.ServerIp, m.EmailId]) x), chr(255)) || chr(255);
END;
$$ LANGUAGE plpgsql;

-- the groups of pGroupList (ids, ',' between) were deleted: users preferring one of them prefer
-- Everyone again
CREATE FUNCTION NDUpdatePreferedGroup(pCabinetId smallint, pMainGroupId integer, pGroupList varchar) RETURNS void AS $$
BEGIN
	UPDATE NDUser SET PreferedGroup = '1#Everyone' WHERE CabinetId = pCabinetId AND MainGroupId = pMainGroupId
		AND split_part(PreferedGroup, '#', 1) IN (SELECT NDNames(pGroupList));
END;
$$ LANGUAGE plpgsql;

-- a data class was deleted: users filtering on it filter on none
CREATE FUNCTION NDDeletePreferedFilter(pCabinetId smallint, pMainGroupId integer, pDataDefId integer) RETURNS text AS $$
BEGIN
	UPDATE NDUser SET PreferedFilter = 0 WHERE CabinetId = pCabinetId AND MainGroupId = pMainGroupId
		AND PreferedFilter = pDataDefId;
	RETURN '0' || chr(255);
END;
$$ LANGUAGE plpgsql;
